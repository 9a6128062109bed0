// Stand-in for the progress HUD library (shrunk names kept as the app calls them): a no-title Dialog
// showing a spinner and a label on a dark rounded panel.
package d.e.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class e_2 {

    /** HUD style. */
    public enum c_2 {
        SPIN_INDETERMINATE
    }

    /** Animation speed (stored only). */
    public int f = 1;

    private final Context context;
    private Dialog dialog;
    private TextView labelView;
    private c_2 style = c_2.SPIN_INDETERMINATE;
    private String label;
    private boolean cancellable = true;
    private float dimAmount = 0f;

    public e_2(Context context) {
        this.context = context;
    }

    /** Sets the style. */
    public e_2 e(c_2 style) {
        // Only the spinner style exists here, and it is only stored, unlike the library, which
        // also offers pie, annular and bar styles that show determinate progress.
        this.style = style;
        return this;
    }

    /** Sets the label; updates it while shown. */
    public e_2 d(String label) {
        this.label = label;
        if (labelView != null) {
            labelView.setText(label);
            labelView.setVisibility(label == null ? TextView.GONE : TextView.VISIBLE);
        }
        return this;
    }

    /** Sets whether the dialog can be cancelled. */
    public e_2 b(boolean cancellable) {
        this.cancellable = cancellable;
        if (dialog != null) {
            dialog.setCancelable(cancellable);
        }
        return this;
    }

    /** Sets the dim amount of the window behind. */
    public e_2 c(float dimAmount) {
        this.dimAmount = dimAmount;
        if (dialog != null) {
            applyDim();
        }
        return this;
    }

    /** Shows the HUD. */
    public e_2 f() {
        if (dialog != null && dialog.isShowing()) {
            return this;
        }
        float dp = context.getResources().getDisplayMetrics().density;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (20 * dp);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(204, 0, 0, 0));
        background.setCornerRadius(10 * dp);
        box.setBackground(background);

        // The platform's indeterminate ProgressBar sets the spin, so the stored speed f changes
        // nothing here, unlike the library's animation speed setting.
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        box.addView(spinner, new LinearLayout.LayoutParams((int) (48 * dp), (int) (48 * dp)));

        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = (int) (8 * dp);
        box.addView(labelView, labelParams);
        d(label);

        dialog.setContentView(box);
        dialog.setCancelable(cancellable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        applyDim();
        dialog.show();
        return this;
    }

    /** Dismisses the HUD; safe when not shown. */
    public void a() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        labelView = null;
    }

    public void dismiss() {
        a();
    }

    private void applyDim() {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = dimAmount;
        window.setAttributes(attributes);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
