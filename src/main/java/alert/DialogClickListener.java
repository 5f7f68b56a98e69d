package alert;

import android.content.DialogInterface;

/** A dialog button that closes its dialog; owner is the task that showed it. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Runnable owner;

    public DialogClickListener(Runnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
