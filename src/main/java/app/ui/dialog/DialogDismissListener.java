/*
 * Dialog button handler that dismisses the static DialogHelper.currentDialog for every kind. The
 * callback argument is not kept, and currentDialog must be non-null before any click.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import listener.ScriptCallback;

public final class DialogDismissListener implements DialogInterface.OnClickListener
{
	public final int kind;

	public DialogDismissListener(ScriptCallback act, int kind)
	{
		this.kind = kind;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch(this.kind)
		{
			case 0:
			{
				DialogHelper.currentDialog.dismiss();
				return;
			}
			default:
			{
				DialogHelper.currentDialog.dismiss();
			}
		}
	}
}
