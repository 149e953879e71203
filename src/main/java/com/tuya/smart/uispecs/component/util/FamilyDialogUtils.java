/*
 * Builds the app's standard dialogs by putting together a FamilyDialog from a TitleManager, a
 * content body and a FooterConfirmAndCancelManager, and then showing it. The public methods differ
 * in their texts and in the shape of their listeners. Every one of them ends in showCustom, in
 * showInput or, for singleChoiceDialog, in its own builder chain. The simpler listener interfaces
 * are adapted to BooleanConfirmAndCancelListener by the wrap overloads or by inline anonymous
 * classes. The private Body class stacks an optional message over an optional view, and subclasses
 * override its getData to return the checked radio position or the typed text, which the listeners
 * here cast from their data argument.
 */
package com.tuya.smart.uispecs.component.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.ContentInputManager;
import com.tuya.smart.uispecs.component.dialog.FamilyDialog;
import com.tuya.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.tuya.smart.uispecs.component.dialog.IContentManager;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.TitleManager;

/**
 * The app's standard dialogs (tips, confirm/cancel, text input, choices), all built on
 * {@link FamilyDialog}. Every method shows the dialog and returns it. An empty button text leaves
 * that button out; an empty title or message leaves that line out.
 */
public final class FamilyDialogUtils {

    /**
     * Used for one-button dialogs: the four-argument showConfirmAndCancelDialog adapts it, calls
     * it only on confirm, and answers cancel with true without calling anything.
     */
    public interface ConfirmListener {
        void onConfirmClick();
    }

    /**
     * Adapted by wrap(ConfirmAndCancelListener), whose confirm and cancel handlers both call
     * through when the listener is set and both return true.
     */
    public interface ConfirmAndCancelListener {
        void onConfirmClick();

        void onCancelClick();
    }

    /** Told of a value a dialog body settles on (for example where a slider stopped). */
    public interface ConfirmReturnListener extends IDialogListener {
        void onStop(int position, Object data);
    }

    /** For the input dialogs: the dialog closes after onConfirm whatever it returns. */
    public interface SaveListener {
        boolean onConfirm(String content);

        void onCancel();
    }

    /** onConfirm returns true to close the dialog, false to keep it open (for example on bad input). */
    public interface InputDialogListener {
        /**
         * Adapted inline by simpleInputDialog, where a null listener makes confirm return true and
         * cancel still returns true.
         */
        boolean onConfirm(String content);

        void onCancel();
    }

    /**
     * Used by showChooseDialog and centerChooseDialog. onChoose gets the tapped item's index into
     * the items array and runs after the dialog has been dismissed.
     */
    public interface SingleChooseListener {
        void onChoose(int position);

        void onCancelClick();
    }

    /**
     * Used by singleChoiceDialog. onConfirmClick receives a 0-based index and is not called while
     * no button is checked.
     */
    public interface SingleChoiceDialogListener {
        void onConfirmClick(int position);

        void onCancelClick();
    }

    private FamilyDialogUtils() {
    }

    // ---- confirm / cancel ----

    /** A tip with an OK button only. */
    public static Dialog showConfirmAndCancelDialog(Context context, String title, String content) {
        // Passes a null cancelText and a null listener, so a tap on the OK button reaches no
        // callback.
        return show(context, title, content, confirmText(context), null, true, null);
    }

    /** A tip with an OK button only. */
    public static Dialog showConfirmAndCancelDialog(Context context, String title, String content, final ConfirmListener listener) {
        // Both handlers return true. The cancel handler ignores the caller's listener because
        // ConfirmListener has no cancel method, and cancelText is null here anyway.
        return show(context, title, content, confirmText(context), null, true, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
                return true;
            }

            @Override
            public boolean onCancel(Object data) {
                return true;
            }
        });
    }

    /**
     * Does the same as showDefaultConfirmAndCancelDialog: both fill in the confirm and cancel
     * resource texts and hand over to the six-argument overload.
     */
    public static Dialog showConfirmAndCancelDialog(Context context, String title, String content, ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, content, confirmText(context), cancelText(context), listener);
    }

    public static Dialog showDefaultConfirmAndCancelDialog(Context context, String title, String content, ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, content, confirmText(context), cancelText(context), listener);
    }

    /**
     * A bare null listener matches both this overload and the BooleanConfirmAndCancelListener
     * overload below, so such a call needs a cast to compile. The same holds for the two
     * four-argument overloads with ConfirmListener and ConfirmAndCancelListener.
     */
    public static Dialog showConfirmAndCancelDialog(Context context, String title, String content, String confirmText,
                                                    String cancelText, ConfirmAndCancelListener listener) {
        return show(context, title, content, confirmText, cancelText, true, wrap(listener));
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String title, String content, String confirmText,
                                                    String cancelText, BooleanConfirmAndCancelListener listener) {
        return show(context, title, content, confirmText, cancelText, true, listener);
    }

    /** @param cancelable whether the back key closes the dialog */
    public static Dialog showConfirmAndCancelDialog(Context context, String title, String content, String confirmText,
                                                    String cancelText, boolean cancelable, BooleanConfirmAndCancelListener listener) {
        return show(context, title, content, confirmText, cancelText, cancelable, listener);
    }

    /**
     * @param cancelable             whether the back key closes the dialog
     * @param canceledOnTouchOutside whether a tap outside closes it
     */
    public static Dialog showConfirmAndCancelDialog(Context context, String title, String content, String confirmText,
                                                    String cancelText, boolean cancelable, boolean canceledOnTouchOutside,
                                                    BooleanConfirmAndCancelListener listener) {
        Dialog dialog = show(context, title, content, confirmText, cancelText, cancelable, listener);
        // Applied after show returns, to the dialog that FamilyDialog shows, because showCustom
        // passes only cancelable to the builder.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    /** A dialog with the given confirm button only. */
    public static Dialog showConfirmDialog(Context context, String title, String content, String confirmText,
                                           ConfirmAndCancelListener listener) {
        // Same path as the one-button tip, but with a caller-chosen confirm text and the
        // two-method listener adapted by wrap.
        return show(context, title, content, confirmText, null, true, wrap(listener));
    }

    public static Dialog showDefaultConfirmDialog(Context context, String title, String content, ConfirmAndCancelListener listener) {
        return showConfirmDialog(context, title, content, confirmText(context), listener);
    }

    /** A message with an OK button. */
    public static Dialog simpleTipDialog(Context context, String content, ConfirmAndCancelListener listener) {
        // Passes a null title, so the dialog carries only the message body and the OK footer.
        return show(context, null, content, confirmText(context), null, true, wrap(listener));
    }

    // ---- custom body ----

    /** Note the order of the button texts: cancel, then confirm. */
    public static Dialog showCustomConfirmAndCancleDialog(Context context, String title, String content, View view,
                                                          String cancelText, String confirmText,
                                                          BooleanConfirmAndCancelListener listener) {
        // Swaps the two texts back into showCustom's confirm-then-cancel order. A caller who
        // passes them confirm-first gets each text on the other button.
        return showCustom(context, title, content, view, confirmText, cancelText, true, listener);
    }

    public static Dialog showCustomDialog(Context context, String title, String content, String confirmText,
                                          String cancelText, boolean cancelable, View view,
                                          BooleanConfirmAndCancelListener listener) {
        return showCustom(context, title, content, view, confirmText, cancelText, cancelable, listener);
    }

    // ---- text input ----

    /** Note the order of the button texts: cancel, then confirm. */
    public static Dialog simpleInputDialog(Context context, String title, String hint, String text,
                                           String cancelText, String confirmText, final InputDialogListener listener) {
        // Swaps the texts into showInput's confirm-then-cancel order and passes -1 as inputType
        // and false for notEmpty, so the confirm button stays enabled even when the field is
        // empty.
        return showInput(context, title, null, hint, text, confirmText, cancelText, -1, false, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                // The data is cast to String because showInput's body returns
                // ContentInputManager.getData(). The caller's boolean is passed through unchanged,
                // unlike in wrap(SaveListener).
                return listener == null || listener.onConfirm((String) data);
            }

            @Override
            public boolean onCancel(Object data) {
                if (listener != null) {
                    listener.onCancel();
                }
                // Cancel returns true whether or not a listener is set.
                return true;
            }
        });
    }

    public static Dialog showInputDialog(Context context, String title, String content, String hint, String text,
                                         SaveListener listener) {
        // Uses the save and cancel resource texts and passes -1 as inputType, the value every
        // caller here passes when none is given.
        return showInput(context, title, content, hint, text, saveText(context), cancelText(context), -1, false, wrap(listener));
    }

    /** @param inputType an InputType value for the field */
    public static Dialog showInputDialog(Context context, String title, String content, String hint, String text,
                                         String confirmText, String cancelText, int inputType, SaveListener listener) {
        return showInput(context, title, content, hint, text, confirmText, cancelText, inputType, false, wrap(listener));
    }

    /** The save button works only while the field holds some text. */
    public static Dialog showInputDialogNotEmpty(Context context, String title, String content, String hint, String text,
                                                 SaveListener listener) {
        return showInput(context, title, content, hint, text, saveText(context), cancelText(context), -1, true, wrap(listener));
    }

    // ---- choices ----

    /** Radio buttons with the given one checked; confirm reports the checked one. */
    public static Dialog singleChoiceDialog(Context context, String title, String content, String[] items, int checked,
                                            final SingleChoiceDialogListener listener) {
        // Declared final so the Body subclass below can read the checked id when confirm is
        // pressed, not when the dialog is built.
        final RadioGroup group = new RadioGroup(context);
        group.setOrientation(RadioGroup.VERTICAL);
        int pad = dp(context, 20);
        group.setPadding(pad, 0, pad, dp(context, 12));
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                RadioButton button = new RadioButton(context);
                // Ids start at 1, so a position is its id minus 1. RadioGroup reports -1 when
                // nothing is checked, which getData turns into -2. Example: with items {A, B, C}
                // and checked 1, button B gets id 2 and is checked, and confirm yields 2 - 1 = 1.
                button.setId(i + 1);
                button.setText(items[i]);
                button.setMinHeight(dp(context, 44));
                group.addView(button);
            }
            // A negative or too-large checked value leaves every button unchecked, so onConfirm
            // returns false until the user picks one.
            if (checked >= 0 && checked < items.length) {
                group.check(checked + 1);
            }
        }
        IContentManager body = new Body(context, content, group) {
            @Override
            public Object getData() {
                // Autoboxed to an Integer, which matches the (Integer) cast in onConfirm.
                return group.getCheckedRadioButtonId() - 1;
            }
        };
        // Built here rather than through showCustom because showCustom creates a plain Body with
        // no data. No CancelBuild call is made, so cancelability is left to the builder.
        return FamilyDialog.Builder.create()
                .TitleBuild(new TitleManager(context, title, true))
                .ContentBuild(body)
                .FooterBuild(new FooterConfirmAndCancelManager(context, cancelText(context), confirmText(context),
                        new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onConfirm(Object data) {
                                int position = (Integer) data;
                                // Nothing is checked (-2), so this returns false without calling
                                // the listener.
                                if (position < 0) {
                                    return false;
                                }
                                if (listener != null) {
                                    listener.onConfirmClick(position);
                                }
                                return true;
                            }

                            @Override
                            public boolean onCancel(Object data) {
                                if (listener != null) {
                                    listener.onCancelClick();
                                }
                                return true;
                            }
                        }))
                .build()
                .show(context);
    }

    /** A list of options (a tap picks one and closes) and a cancel button. */
    public static Dialog showChooseDialog(Context context, String title, String content, String[] items,
                                          boolean cancelable, SingleChooseListener listener) {
        // Uses the cancel resource text. centerChooseDialog instead takes the text from the caller
        // and always passes true for cancelable.
        return showChoose(context, title, content, items, cancelText(context), cancelable, listener);
    }

    public static Dialog centerChooseDialog(Context context, String title, String content, String[] items,
                                            String cancelText, SingleChooseListener listener) {
        return showChoose(context, title, content, items, cancelText, true, listener);
    }

    // ---- building ----

    private static Dialog show(Context context, String title, String content, String confirmText, String cancelText,
                               boolean cancelable, BooleanConfirmAndCancelListener listener) {
        // With no custom view, the body holds only the message, or stays empty at its minimum
        // height when there is no message either.
        return showCustom(context, title, content, null, confirmText, cancelText, cancelable, listener);
    }

    private static Dialog showCustom(Context context, String title, String content, View view, String confirmText,
                                     String cancelText, boolean cancelable, BooleanConfirmAndCancelListener listener) {
        // The footer takes the cancel text before the confirm text, the reverse of this method's
        // parameters, which is why the public wrappers reorder them.
        return FamilyDialog.Builder.create()
                .TitleBuild(new TitleManager(context, title, true))
                .ContentBuild(new Body(context, content, view))
                .FooterBuild(new FooterConfirmAndCancelManager(context, cancelText, confirmText, listener))
                .CancelBuild(cancelable)
                .build()
                .show(context);
    }

    private static Dialog showInput(Context context, String title, String content, String hint, String text,
                                    String confirmText, String cancelText, int inputType, boolean notEmpty,
                                    BooleanConfirmAndCancelListener listener) {
        // The manager owns the text field. The Body subclass forwards getData to it, so confirm
        // receives the entered text.
        final ContentInputManager input = new ContentInputManager(context, hint, text, inputType);
        // getContentView(null) is called before any dialog exists. The notEmpty step calls
        // getContentView again with the shown dialog to find the field.
        IContentManager body = new Body(context, content, input.getContentView(null)) {
            @Override
            public Object getData() {
                return input.getData();
            }
        };
        // Kept in a local variable so its view can be searched for the confirm button after the
        // dialog is shown.
        FooterConfirmAndCancelManager footer = new FooterConfirmAndCancelManager(context, cancelText, confirmText, listener);
        // No CancelBuild call is made, so every input dialog gets the builder's cancelability,
        // whatever the caller wants.
        Dialog dialog = FamilyDialog.Builder.create()
                .TitleBuild(new TitleManager(context, title, true))
                .ContentBuild(body)
                .FooterBuild(footer)
                .build()
                .show(context);
        // Runs after show so the dialog can be passed to both getContentView calls. The first
        // state follows any prefilled text: "abc" starts enabled at full opacity, and an empty
        // field starts disabled at 0.4.
        if (notEmpty) {
            final View confirm = footer.getContentView(dialog).findViewById(R.id.uispecs_dialog_confirm);
            final EditText field = input.getContentView(dialog).findViewById(R.id.et_content);
            confirm.setEnabled(field.length() > 0);
            confirm.setAlpha(field.length() > 0 ? 1f : 0.4f);
            // Keeps the button in step as the user types or deletes. Only afterTextChanged acts.
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    confirm.setEnabled(s.length() > 0);
                    confirm.setAlpha(s.length() > 0 ? 1f : 0.4f);
                }
            });
        }
        return dialog;
    }

    private static Dialog showChoose(Context context, String title, String content, String[] items, String cancelText,
                                     boolean cancelable, final SingleChooseListener listener) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // A one-slot array, because the click listeners are created before the dialog exists and
        // an anonymous class can only capture a final variable. The slot is filled by the
        // showCustom call below, and the null check guards the empty slot.
        final Dialog[] shown = new Dialog[1];
        if (items != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0; i < items.length; i++) {
                // Inflated with the list as parent but not attached, so the layout's parameters
                // apply. addView then attaches the item.
                TextView item = (TextView) inflater.inflate(R.layout.uispecs_dialog_list_item, list, false);
                item.setText(items[i]);
                // Copied into a final local so each anonymous listener keeps its own index.
                final int position = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shown[0] != null) {
                            // Dismisses first and reports second, so the dialog is already closing
                            // when onChoose runs.
                            shown[0].dismiss();
                        }
                        if (listener != null) {
                            listener.onChoose(position);
                        }
                    }
                });
                list.addView(item);
            }
        }
        // A null confirmText asks for the cancel button only. onConfirm just returns true.
        shown[0] = showCustom(context, title, content, list, null, cancelText, cancelable, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                return true;
            }

            @Override
            public boolean onCancel(Object data) {
                if (listener != null) {
                    listener.onCancelClick();
                }
                return true;
            }
        });
        return shown[0];
    }

    /**
     * Both handlers tolerate a null listener and return true, so a null ConfirmAndCancelListener
     * still gives working buttons with no callback.
     */
    private static BooleanConfirmAndCancelListener wrap(final ConfirmAndCancelListener listener) {
        return new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
                return true;
            }

            @Override
            public boolean onCancel(Object data) {
                if (listener != null) {
                    listener.onCancelClick();
                }
                return true;
            }
        };
    }

    private static BooleanConfirmAndCancelListener wrap(final SaveListener listener) {
        return new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                if (listener != null) {
                    // The boolean from onConfirm is discarded and true is returned, so a
                    // SaveListener cannot refuse a confirm the way the InputDialogListener in
                    // simpleInputDialog can.
                    listener.onConfirm((String) data);
                }
                return true;
            }

            @Override
            public boolean onCancel(Object data) {
                if (listener != null) {
                    listener.onCancel();
                }
                return true;
            }
        };
    }

    private static String confirmText(Context context) {
        // Read through the caller's context, so the text follows that context's resources and
        // locale.
        return context.getString(R.string.uispecs_dialog_confirm);
    }

    private static String cancelText(Context context) {
        return context.getString(R.string.uispecs_dialog_cancel);
    }

    private static String saveText(Context context) {
        return context.getString(R.string.uispecs_dialog_save);
    }

    private static int dp(Context context, int dp) {
        // Rounds to the nearest pixel: 20dp at density 2.625 gives 52.5 + 0.5 = 53.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A body of an optional message line above an optional view. */
    private static class Body implements IContentManager {
        /**
         * The vertical container that every getContentView call returns.
         */
        private final LinearLayout root;

        Body(Context context, String message, View view) {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            // TextUtils.isEmpty treats null and "" alike, so either one leaves the message out.
            if (!TextUtils.isEmpty(message)) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.uispecs_dialog_content_text, root, false);
                tv.setText(message);
                root.addView(tv);
            }
            if (view != null) {
                root.addView(view);
            }
            // With neither a message nor a view, the 20dp minimum height keeps the body from
            // collapsing to zero height.
            if (root.getChildCount() == 0) {
                root.setMinimumHeight(dp(context, 20));
            }
        }

        @Override
        public View getContentView(Dialog dialog) {
            return root;
        }

        @Override
        public Object getData() {
            // Plain bodies carry no data. The subclasses in singleChoiceDialog and showInput
            // override this method.
            return null;
        }

        @Override
        public void onDestroy() {
        }
    }
}
