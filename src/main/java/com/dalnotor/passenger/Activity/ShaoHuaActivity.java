/*
 * Lets the user build a short remark from six preset phrases and free typing. Tapping a phrase
 * chip adds or removes the phrase in shlist. The text field is then rewritten as the list joined
 * with a comma after each phrase, and phrases are added only while the text stays within 20
 * characters. Every text change runs the watcher, which updates the remaining-character count and
 * enables the finish button only for non-empty text. The watcher also marks a chip selected
 * exactly when the text contains its phrase, keeping tvlist as the set of selected chips.
 */
package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotor.passenger.R;

import java.util.ArrayList;

public class ShaoHuaActivity extends Activity implements View.OnClickListener {

    private TextView sh_t1;//时间可商量
    private TextView sh_t2;//行李多
    private TextView sh_t3;//打车往返程
    private TextView sh_t4;//不爱聊天
    private TextView sh_t5;//在线支付
    private TextView sh_t6;//现金支付
    private ImageView activity_sh_fh;//返回
    private EditText sh_et1;
    private TextView sh_t7;//剩余字数
    private TextView sh_t8;//完成

    /**
     * These strings serve both as inserted text and as the search keys the watcher uses to sync
     * the chips.
     */
    private String st1="时间可商量";
    private String st2="行李多";
    private String st3="打车往返程";
    private String st4="不爱聊天";
    private String st5="在线支付";
    private String st6="现金支付";

    /**
     * Chips currently marked selected; addtvsel keeps one entry per chip.
     */
    private ArrayList<TextView> tvlist=new ArrayList<>();

    private boolean isNew=true;
    private String shstr="";
    /**
     * Phrases in the order they were chosen; the text field is rebuilt from this list.
     */
    private ArrayList<String> shlist=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shaohua);
        initView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initView(){
        sh_et1=findViewById(R.id.sh_et1);
        activity_sh_fh=findViewById(R.id.activity_sh_fh);
        activity_sh_fh.setOnClickListener(this);
        sh_t1=findViewById(R.id.sh_t1);
        sh_t2=findViewById(R.id.sh_t2);
        sh_t3=findViewById(R.id.sh_t3);
        sh_t4=findViewById(R.id.sh_t4);
        sh_t5=findViewById(R.id.sh_t5);
        sh_t6=findViewById(R.id.sh_t6);
        sh_t7=findViewById(R.id.sh_t7);
        sh_t8=findViewById(R.id.sh_t8);
        sh_t1.setOnClickListener(this);
        sh_t2.setOnClickListener(this);
        sh_t3.setOnClickListener(this);
        sh_t4.setOnClickListener(this);
        sh_t5.setOnClickListener(this);
        sh_t6.setOnClickListener(this);
        sh_t8.setOnClickListener(this);

        sh_et1.addTextChangedListener(mTextWatcher);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_sh_fh) {
            finish();//返回
        } else if (id == R.id.sh_t1) {//时间可商量
            // The chip's selected state, which the watcher sets, decides whether a tap removes or
            // adds its phrase.
            if (sh_t1.isSelected()) {
                removeettext(st1);
            }else {
                addettext(st1);
            }
        } else if (id == R.id.sh_t2) {//行李多
            if (sh_t2.isSelected()) {
                removeettext(st2);
            }else {
                addettext(st2);
            }
        } else if (id == R.id.sh_t3) {//打车往返程
            if (sh_t3.isSelected()) {
                removeettext(st3);
            }else {
                addettext(st3);
            }
        } else if (id == R.id.sh_t4) {//不爱聊天
            if (sh_t4.isSelected()) {
                removeettext(st4);
            }else {
                addettext(st4);
            }
        } else if (id == R.id.sh_t5) {//在线支付
            if (sh_t5.isSelected()) {
                removeettext(st5);
            }else {
                addettext(st5);
            }
        } else if (id == R.id.sh_t6) {//现金支付
            if (sh_t6.isSelected()) {
                removeettext(st6);
            }else {
                addettext(st6);
            }
        }
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart ;
        private int editEnd ;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            String num= s.toString();
            // Shows 20 minus the text length, e.g. '行李多,' leaves 16.
            sh_t7.setText(20-num.length()+"");
            if (num.equals("")) {
                sh_t8.setEnabled(false);
            }else {
                sh_t8.setEnabled(true);
            }
            // Each chip follows the text, so typing or deleting a phrase by hand also toggles it.
            if (num.contains(st1)) {
                addtvsel(sh_t1);
            }else if(!num.contains(st1)){
                removetvsel(sh_t1);
            }
            if (num.contains(st2)) {
                addtvsel(sh_t2);
            }else if(!num.contains(st2)){
                removetvsel(sh_t2);
            }
            if (num.contains(st3)) {
                addtvsel(sh_t3);
            }else if(!num.contains(st3)){
                removetvsel(sh_t3);
            }
            if (num.contains(st4)) {
                addtvsel(sh_t4);
            }else if(!num.contains(st4)){
                removetvsel(sh_t4);
            }
            if (num.contains(st5)) {
                addtvsel(sh_t5);
            }else if(!num.contains(st5)){
                removetvsel(sh_t5);
            }
            if (num.contains(st6)) {
                addtvsel(sh_t6);
            }else if(!num.contains(st6)){
                removetvsel(sh_t6);
            }

        }
    };

    /**
     * Unselects the chip and removes every copy of it from tvlist, re-marking the remaining chips
     * selected after each removal.
     */
    private void removetvsel(TextView tv){
        tv.setSelected(false);
        while (tvlist.remove(tv)) {
            for (TextView tview:tvlist) {
                tview.setSelected(true);
            }
            System.out.println("tvlist.size()>>>"+tvlist.size());
        }
    }

    private void addtvsel(TextView tv){
        // isNew is a field, so it must be reset on every call before the duplicate scan.
        isNew = true;
        if (tvlist.size() > 0) {
            for (TextView untv:tvlist) {
                if (untv==tv) {
                    isNew =false;
                }
            }
        }
        if (isNew) {
            tvlist.add(tv);
        }
        for (TextView tview:tvlist) {
            tview.setSelected(true);
        }
        System.out.println("tvlist.size()>>>"+tvlist.size());
    }
    private void addettext(String str){
        // Refuses the phrase if the current text length plus the phrase and its trailing comma
        // would exceed 20.
        if (sh_et1.getText().toString().length()+str.length()+1>20) {
            // E.g. 16 characters plus '不爱聊天' (4) plus the comma makes 21, so nothing is added.
            return;
        }
        // Rebuilding from shlist replaces the whole field, including any hand-typed text, and the
        // setText call runs the watcher again.
        shstr="";
        // A phrase deleted by hand is still in the list: it comes back once, not twice.
        if (!shlist.contains(str)) {
            shlist.add(str);
        }
        for (int i=0;i<shlist.size();i++) {
            shstr= shstr+shlist.get(i)+",";
        }
        sh_et1.setText(shstr);
    }
    private void removeettext(String str){
        shstr="";
        // Removes one occurrence. If the list becomes empty, the text is cleared and the watcher
        // disables the finish button.
        shlist.remove(str);
        for (int i=0;i<shlist.size();i++) {
            shstr= shstr+shlist.get(i)+",";
        }
        sh_et1.setText(shstr);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
