package app.ui.dialog;

import android.content.DialogInterface;

import com.lorreria.jzyjtcq.ui.activity.folder.NewScriptActivity;
import holder.ActivityHolder;

public final class FinishClickListener implements DialogInterface.OnClickListener
{
	public final int kind;
	public final ActivityHolder activity;

	public FinishClickListener(ActivityHolder act, int kind)
	{
		this.kind = kind;
		this.activity = act;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		ActivityHolder activity = this.activity;
		// Both kinds finish the held activity; a null holder makes the click do nothing.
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
