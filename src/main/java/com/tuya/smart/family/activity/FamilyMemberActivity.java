package com.tuya.smart.family.activity;

import android.app.Activity;

/**
 * One member of a family (the family members part holds its page).
 */
public class FamilyMemberActivity extends Activity {
}
