package com.tuya.smart.family.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.tuya.smart.family.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The member rights dialog: the roles an editor may give (those below its own; custom rights only
 * when the family edit config is open and the member has an account), the member's role checked.
 */
public final class RoleDialog {
    /** Roles by their place in family_member_roles: custom (-1), member, administrator, owner. */
    private static final int FIRST_ROLE = -1;

    public interface OnRoleListener {
        void onRole(int role);
    }

    private RoleDialog() {
    }

    public static String roleName(Context context, int role) {
        return context.getResources().getStringArray(R.array.family_member_roles)[role - FIRST_ROLE];
    }

    public static void show(Context context, int editorRole, int memberRole, boolean functionOpen, boolean hasAccount, OnRoleListener listener) {
        final List<Integer> roles = new ArrayList<>();
        for (int role = FIRST_ROLE; role < editorRole; role++) {
            if (role != FIRST_ROLE || (functionOpen && hasAccount)) {
                roles.add(role);
            }
        }
        String[] names = new String[roles.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = roleName(context, roles.get(i));
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.family_member_role)
                .setSingleChoiceItems(names, roles.indexOf(memberRole), (dialog, which) -> {
                    dialog.dismiss();
                    listener.onRole(roles.get(which));
                })
                .show();
    }
}
