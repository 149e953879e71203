package com.tuya.smart.family.activity;

import android.app.Activity;

/**
 * Adding a member to a family (the family members part holds its page).
 */
public class AddMemberActivity extends Activity {
}
