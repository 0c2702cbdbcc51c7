/*
 * Configuration screen fragment that inflates fragment_config without attaching it to the
 * container. It binds no views and sets no listeners.
 */
package com.talletia.mspice.ui.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.feng.skin.manager.base.BaseFragment;

import com.talletia.mobile.R;

/**
 * 配置界面
 */
public class ConfigFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_config, container, false);
        return view;
    }
}
