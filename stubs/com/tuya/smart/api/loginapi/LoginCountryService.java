// Stand-in for the maker's micro-service framework: the sign-in module's country list service.
package com.tuya.smart.api.loginapi;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.api.service.MicroService;

import java.util.ArrayList;

public abstract class LoginCountryService extends MicroService {
    public abstract ArrayList<CountryBean> getCountryBeans();
}
