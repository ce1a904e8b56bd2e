/*
 * Dialog button handler that finishes the Activity held in the given ScriptCallback. Both kinds
 * take the same path, and a null callback turns every click into a no-op. The
 * NewScriptActivity.defaultFlag read does not affect what happens.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import com.lorreria.jzyjtcq.ui.activity.folder.NewScriptActivity;
import listener.ScriptCallback;

public final class FinishClickListener implements DialogInterface.OnClickListener
{
	public final int kind;
	public final ScriptCallback activity;

	public FinishClickListener(ScriptCallback act, int kind)
	{
		this.kind = kind;
		this.activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		ScriptCallback activity = this.activity;
		switch(this.kind)
		{
			case 0:
			{
				if(activity != null)
				{
					int flag = NewScriptActivity.defaultFlag;
					activity.activity.finish();
				}
				return;
			}
			default:
			{
				if(activity != null)
				{
					int flag = NewScriptActivity.defaultFlag;
					activity.activity.finish();
				}
			}
		}
	}
}
