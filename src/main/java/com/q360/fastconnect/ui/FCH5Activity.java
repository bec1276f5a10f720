package com.q360.fastconnect.ui;

import com.q360.common.module.ui.FCCommonActivity;

/**
 * H5 页面的宿主：和 FCCommonActivity 一样按 "extra_fragment_name" 显示 H5InfoFragment
 */
public class FCH5Activity extends FCCommonActivity {
}
