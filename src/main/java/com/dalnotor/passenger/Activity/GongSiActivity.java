package com.dalnotor.passenger.Activity;

/**
 * 去公司: the company address, chosen and kept as HuiJiaActivity keeps the home address.
 */
public class GongSiActivity extends HuiJiaActivity {

    @Override
    protected String key() {
        return "Company";
    }
}
