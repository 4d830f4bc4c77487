package com.bravano.vvportal.microlib;

import com.bravano.vvportal.activity.HostActivity;

/** The micro-library host; its screens are not in this build, so nothing starts it yet. */
public class MicroLibActivity extends HostActivity {
}
