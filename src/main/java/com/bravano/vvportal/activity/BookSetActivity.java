package com.bravano.vvportal.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * The screen of one book set (a channel's pages of book rows).
 */
public class BookSetActivity extends FragmentActivity {
}
