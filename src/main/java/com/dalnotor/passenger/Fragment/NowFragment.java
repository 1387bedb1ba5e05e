/*
 * Child fragment that shows the departure text, a call button and a contact phone line, and
 * forwards taps to its parent, which must be a CheFragment. The parent drives it through SetInfo,
 * SetEnable/SetDisable, SetChuFaDi and SetLoading. These methods touch views, so they need
 * onCreateView to have run first. The hasnet flag, set by SetEnable and SetDisable, decides
 * whether a tap on the call button reaches the parent.
 */
package com.dalnotor.passenger.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalnotor.passenger.Bean.TaxiLocationBean;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.MediumBoldTextView;

public class NowFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    /**
     * Set from getParentFragment in onCreateView and cast to CheFragment on each tap; it stays
     * null until the view is created.
     */
    private Fragment parentFragment;

    private TextView fragment_chuzu;
    private LinearLayout ll_phone;
    private TextView txt_phone;
    private TextView txt_huoquzhong;
    private  MediumBoldTextView txt_chufadi;
    private LinearLayout txt_chufadi_ll;
    private RelativeLayout rl_mudidi;
    private TextView txt_title;

    /**
     * Gates the call button. It starts true, and only SetEnable and SetDisable change it; SetInfo
     * changes the view's enabled state and background but not this flag.
     */
    private boolean hasnet = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_now, container, false);
        txt_chufadi = rootView.findViewById(R.id.txt_chufadi);
        txt_chufadi_ll = rootView.findViewById(R.id.txt_chufadi_ll);
        // Tapping the departure row asks the parent to open location search.
        txt_chufadi_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CheFragment)parentFragment).GoSearchLocation();
            }
        });
        txt_huoquzhong = rootView.findViewById(R.id.txt_huoquzhong);
        fragment_chuzu = rootView.findViewById(R.id.fragment_chuzu);
        rl_mudidi = rootView.findViewById(R.id.rl_mudidi);
        txt_title = rootView.findViewById(R.id.txt_title);
        txt_phone = rootView.findViewById(R.id.txt_phone);


        ll_phone = rootView.findViewById(R.id.ll_phone);
        ll_phone.setOnClickListener(this);

        fragment_chuzu.setOnClickListener(this);
        rl_mudidi.setOnClickListener(this);

        // Assigned after the listeners are registered; this works because the listeners read it
        // only when a tap happens.
        parentFragment = getParentFragment();

        return rootView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_phone){

            ((CheFragment)parentFragment).GoPhone();

        } else if (id == R.id.fragment_chuzu) {
            // After SetDisable clears hasnet, taps are ignored without feedback. The view still
            // receives clicks unless SetInfo has disabled it.
            if(hasnet){
                ((CheFragment) parentFragment).showCallConfirm();
            }
        } else if (id == R.id.rl_mudidi) {
            ((CheFragment) parentFragment).GoChuFaDi();
        }
    }

    /**
     * Updates the call button and phone line from an area result. A null or empty data list
     * disables the button with the jiaochebtn_p background; otherwise it is enabled with
     * jiaochebtn. It uses parentFragment's activity, so it must run after onCreateView.
     */
    public void SetInfo(TaxiLocationBean bean){

        if (bean.data == null || bean.data.size() == 0){

            fragment_chuzu.setEnabled(false);
            fragment_chuzu.setBackground(ContextCompat.getDrawable(parentFragment.getActivity(), R.drawable.jiaochebtn_p));
        } else {
            fragment_chuzu.setEnabled(true);
            fragment_chuzu.setBackground(ContextCompat.getDrawable(parentFragment.getActivity(), R.drawable.jiaochebtn));

        }

        // Shows the phone only when HasTaxi is true and Phone is non-empty; with HasTaxi true,
        // Phone must not be null or length() throws. Otherwise the title hides and a fixed message
        // appears: for example, HasTaxi=false and HasNet=true gives the express-only text, and
        // HasNet=false gives the no-service text.
        if (bean.HasTaxi && bean.Phone.length() > 0){
            txt_title.setVisibility(View.VISIBLE);
            txt_phone.setText(bean.Phone);


        }else{

            txt_title.setVisibility(View.GONE);
            if (bean.HasNet){
                txt_phone.setText("当前区域仅开通快车服务");

            }else {
                txt_phone.setText("当前区域未开通服务");
            }
        }
    }

    /**
     * Restores the active background and re-allows call taps. It does not call setEnabled, so a
     * button that SetInfo disabled stays disabled.
     */
    public void SetEnable(){
        fragment_chuzu.setBackground(getActivity().getDrawable(R.drawable.jiaochebtn));
        hasnet = true;
    }
    /**
     * Blocks call taps through hasnet and greys the background, leaving the view's enabled state
     * as it was.
     */
    public void SetDisable(){
        hasnet = false;
        fragment_chuzu.setBackground(getActivity().getDrawable(R.drawable.jiaochebtn_p));
    }

    /**
     * Swaps the loading text for the departure title and row; SetLoading does the reverse.
     */
    public void SetChuFaDi(String title){
        txt_huoquzhong.setVisibility(View.GONE);
        txt_chufadi.setVisibility(View.VISIBLE);
        txt_chufadi_ll.setVisibility(View.VISIBLE);
        txt_chufadi.setText(title);
    }

    /**
     * Hiding the departure row with GONE also stops it from receiving taps until SetChuFaDi shows
     * it again.
     */
    public void SetLoading(){
        txt_huoquzhong.setVisibility(View.VISIBLE);
        txt_chufadi.setVisibility(View.GONE);
        txt_chufadi_ll.setVisibility(View.GONE);
    }

}
