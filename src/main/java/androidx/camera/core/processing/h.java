package androidx.camera.core.processing;

import android.content.Context;

import androidx.camera.core.CameraProvider;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.extensions.ExtensionsManager;
import androidx.camera.extensions.internal.ClientVersion;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.CancellationSignal;
import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;

import bus.EventDispatcher;
import app.callback.DocDialogCallback;
import app.callback.MultiTask;
import com.blankj.utilcode.util.e;
import com.blankj.utilcode.util.x_2;
import com.lorreria.jzyjtcq.bean.dao.FolderData;
import com.lorreria.jzyjtcq.bean.dao.ScriptWordData;
import com.lorreria.jzyjtcq.bean.event.FolderEvent;
import com.lorreria.jzyjtcq.bean.event.ScriptWordEvent;
import com.lorreria.jzyjtcq.ui.activity.folder.AppSearchActivity;
import com.lorreria.jzyjtcq.ui.dialog.DeleteDialogFrm;
import com.lorreria.jzyjtcq.ui.dialog.EditNameDialogFrm;
import com.lorreria.jzyjtcq.ui.dialog.TransferFileDialogFrm;
import com.lorreria.jzyjtcq.ui.fragment.FolderFragment;
import com.lorreria.jzyjtcq.ui.fragment.FoundFragment;
import db.FolderDaoHelper;
import db.ScriptDaoHelper;
import listener.Action;
import app.callback2.Callback;
import app.callback2.OnValueSubmitListener;

import java.util.Map;

/**
 * One object serves several callback interfaces, and each method reads kind differently:
 * attachCompleter uses 0 and 1, deleteItem uses 4, 9 and 11, onValueSubmitted uses 6, 7, 8 and 10,
 * and onFolderSelected uses 5. Each of these methods sends any other kind to its default branch.
 * onCancel ignores kind.
 */
public final class h implements CallbackToFutureAdapter.Resolver, CancellationSignal.OnCancelListener, Callback, Action, OnValueSubmitListener {
    // Selects which callback body this instance runs.
    public final int a;
    public final Object d_3;
    public final Object b;
    public final Object c;

    /**
     * The casts in each branch decide what the owner, item and dialog slots must hold. A mismatch
     * throws ClassCastException only when the callback fires, not here.
     */
    public h(Object owner, Object item, int kind, Object dialog) {
        this.a = kind;
        this.d_3 = owner;
        this.b = item;
        this.c = dialog;
    }

    @Override
    public final void deleteItem() {
        // Every branch deletes the row, then posts the matching event, then shows the message,
        // then dismisses the dialog. Posting after the delete lets listeners that reload see the
        // row gone. The default branch expects a folder with a FoundFragment owner.
        switch (this.a) {
            case 4:
                MultiTask multiTask = (MultiTask) this.d_3;
                // The instance returned here is discarded; the DAO is reached statically on the
                // next line.
                ScriptDaoHelper.getInstance();
                ScriptDaoHelper.getDao().delete((ScriptWordData) this.b);
                EventDispatcher.getDefault().post(new ScriptWordEvent());
                x_2 toast = x_2.a();
                toast.b();
                x_2.c(((AppSearchActivity) multiTask.owner).getString(2131820623), toast);
                ((DeleteDialogFrm) this.c).dismiss();
                return;
            case 9:
                MultiTask multiTask2 = (MultiTask) this.d_3;
                FolderDaoHelper.getInstance();
                FolderDaoHelper.getDao().delete((FolderData) this.b);
                EventDispatcher.getDefault().post(new FolderEvent());
                x_2 toast2 = x_2.a();
                toast2.b();
                x_2.c(((FolderFragment) multiTask2.owner).getString(2131820623), toast2);
                ((DeleteDialogFrm) this.c).dismiss();
                return;
            case 11:
                DocDialogCallback docDialogCallback = (DocDialogCallback) this.d_3;
                ScriptDaoHelper.getInstance();
                ScriptDaoHelper.getDao().delete((ScriptWordData) this.b);
                EventDispatcher.getDefault().post(new ScriptWordEvent());
                x_2 toast3 = x_2.a();
                toast3.b();
                x_2.c(((FoundFragment) docDialogCallback.fragment).getString(2131820623), toast3);
                ((DeleteDialogFrm) this.c).dismiss();
                return;
            default:
                MultiTask multiTask3 = (MultiTask) this.d_3;
                FolderDaoHelper.getInstance();
                FolderDaoHelper.getDao().delete((FolderData) this.b);
                EventDispatcher.getDefault().post(new FolderEvent());
                x_2 toast4 = x_2.a();
                toast4.b();
                x_2.c(((FoundFragment) multiTask3.owner).getString(2131820623), toast4);
                ((DeleteDialogFrm) this.c).dismiss();
                return;
        }
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Kinds 0 and 1 take a dynamic range and a map in b and c. Any other kind treats d_3 as a
        // ClientVersion, b as a Context and c as a CameraProvider.
        switch (this.a) {
            case 0:
                return DefaultSurfaceProcessor.i((DefaultSurfaceProcessor) this.d_3, (DynamicRange) this.b, (Map) this.c, completer);
            case 1:
                return DualSurfaceProcessor.i((DualSurfaceProcessor) this.d_3, (DynamicRange) this.b, (Map) this.c, completer);
            default:
                return ExtensionsManager.a((ClientVersion) this.d_3, (Context) this.b, (CameraProvider) this.c, completer);
        }
    }

    @Override // androidx.core.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        // Kind is not consulted. d_3 must be the Runnable passed first, then the transition, then
        // the second runnable.
        Transition transition = (Transition) this.b;
        Runnable runnable = (Runnable) this.c;
        FragmentTransitionSupport.a((Runnable) this.d_3, transition, runnable);
    }

    @Override
    public final void onValueSubmitted(String value) {
        switch (this.a) {
            case 6:
                MultiTask multiTask = (MultiTask) this.d_3;
                // Stored in whole seconds. Integer division drops the remainder, so 1,234,999 ms
                // becomes 1,234 s.
                Long updateTime = Long.valueOf(System.currentTimeMillis() / 1000);
                ScriptWordData scriptWordData = (ScriptWordData) this.b;
                // The entity is changed before saving, so a failed update still leaves the new
                // title and timestamp on the in-memory object. The submitted value goes in
                // unchecked, so an empty string is stored as given.
                scriptWordData.setUpdateTime(updateTime);
                scriptWordData.setTitle(value);
                ScriptDaoHelper.getInstance();
                long savedId = ScriptDaoHelper.update(scriptWordData);
                AppSearchActivity appSearchActivity = (AppSearchActivity) multiTask.owner;
                // -1 is the only failure value, and any other id counts as saved. On failure the
                // dialog stays open and no event is posted.
                if (savedId == -1) {
                    x_2 toast = x_2.a();
                    toast.b();
                    x_2.c(appSearchActivity.getString(2131821004), toast);
                    return;
                } else {
                    e.a(androidx.collection.a_2.p(savedId, "saveLon--->"));
                    x_2 toast = x_2.a();
                    toast.b();
                    x_2.c(appSearchActivity.getString(2131820600), toast);
                    EventDispatcher.getDefault().post(new ScriptWordEvent());
                    ((EditNameDialogFrm) this.c).dismiss();
                    return;
                }
            case 7:
                MultiTask multiTask2 = (MultiTask) this.d_3;
                Long updateTime2 = Long.valueOf(System.currentTimeMillis() / 1000);
                FolderData folderData = (FolderData) this.b;
                folderData.setUpdateTime(updateTime2);
                folderData.setFolderName(value);
                FolderDaoHelper.getInstance();
                // Same rule as the script branches: only -1 fails, and only success posts the
                // event and dismisses the dialog.
                if (FolderDaoHelper.update(folderData) != -1) {
                    x_2 toast = x_2.a();
                    toast.b();
                    x_2.c(((AppSearchActivity) multiTask2.owner).getString(2131820598), toast);
                    EventDispatcher.getDefault().post(new FolderEvent());
                    ((EditNameDialogFrm) this.c).dismiss();
                    return;
                } else {
                    x_2 toast = x_2.a();
                    toast.b();
                    x_2.c(((AppSearchActivity) multiTask2.owner).getString(2131820652), toast);
                    return;
                }
            case 8:
                MultiTask multiTask3 = (MultiTask) this.d_3;
                Long updateTime3 = Long.valueOf(System.currentTimeMillis() / 1000);
                FolderData folderData2 = (FolderData) this.b;
                folderData2.setUpdateTime(updateTime3);
                folderData2.setFolderName(value);
                FolderDaoHelper.getInstance();
                if (FolderDaoHelper.update(folderData2) != -1) {
                    x_2 toast = x_2.a();
                    toast.b();
                    x_2.c(((FolderFragment) multiTask3.owner).getString(2131820598), toast);
                    EventDispatcher.getDefault().post(new FolderEvent());
                    ((EditNameDialogFrm) this.c).dismiss();
                    return;
                } else {
                    x_2 toast = x_2.a();
                    toast.b();
                    x_2.c(((FolderFragment) multiTask3.owner).getString(2131820652), toast);
                    return;
                }
            case 10:
                DocDialogCallback docDialogCallback = (DocDialogCallback) this.d_3;
                Long updateTime4 = Long.valueOf(System.currentTimeMillis() / 1000);
                ScriptWordData scriptWordData2 = (ScriptWordData) this.b;
                scriptWordData2.setUpdateTime(updateTime4);
                scriptWordData2.setTitle(value);
                ScriptDaoHelper.getInstance();
                long savedId2 = ScriptDaoHelper.update(scriptWordData2);
                FoundFragment foundFragment = (FoundFragment) docDialogCallback.fragment;
                if (savedId2 == -1) {
                    x_2 toast = x_2.a();
                    toast.b();
                    x_2.c(foundFragment.getString(2131821004), toast);
                    return;
                } else {
                    e.a(androidx.collection.a_2.p(savedId2, "saveLon--->"));
                    x_2 toast = x_2.a();
                    toast.b();
                    x_2.c(foundFragment.getString(2131820600), toast);
                    EventDispatcher.getDefault().post(new ScriptWordEvent());
                    ((EditNameDialogFrm) this.c).dismiss();
                    return;
                }
            default:
                MultiTask multiTask4 = (MultiTask) this.d_3;
                Long updateTime5 = Long.valueOf(System.currentTimeMillis() / 1000);
                FolderData folderData3 = (FolderData) this.b;
                folderData3.setUpdateTime(updateTime5);
                folderData3.setFolderName(value);
                FolderDaoHelper.getInstance();
                if (FolderDaoHelper.update(folderData3) != -1) {
                    x_2 toast = x_2.a();
                    toast.b();
                    x_2.c(((FoundFragment) multiTask4.owner).getString(2131820598), toast);
                    EventDispatcher.getDefault().post(new FolderEvent());
                    ((EditNameDialogFrm) this.c).dismiss();
                    return;
                } else {
                    x_2 toast = x_2.a();
                    toast.b();
                    x_2.c(((FoundFragment) multiTask4.owner).getString(2131820652), toast);
                    return;
                }
        }
    }

    @Override
    public final void onFolderSelected(FolderData folderData) {
        switch (this.a) {
            case 5:
                MultiTask multiTask = (MultiTask) this.d_3;
                ((ScriptWordData) this.b).setFolderPath(folderData.getFolderName());
                ScriptWordData scriptWordData = (ScriptWordData) this.b;
                scriptWordData.setUpdateTime(System.currentTimeMillis() / 1000);
                ScriptDaoHelper.getInstance();
                // insertOrReplace writes whether or not the row exists. Its result is not checked,
                // so this branch always shows the message, posts both events and dismisses the
                // dialog.
                e.a(androidx.collection.a_2.p(ScriptDaoHelper.getDao().insertOrReplace(scriptWordData), "saveLon--->"));
                x_2 toast = x_2.a();
                toast.b();
                x_2.c(((AppSearchActivity) multiTask.owner).getString(2131820776), toast);
                // Both events are posted because the script record and the folder it sits in
                // change together.
                EventDispatcher.getDefault().post(new ScriptWordEvent());
                EventDispatcher.getDefault().post(new FolderEvent());
                ((TransferFileDialogFrm) this.c).dismiss();
                return;
            default:
                DocDialogCallback docDialogCallback = (DocDialogCallback) this.d_3;
                ((ScriptWordData) this.b).setFolderPath(folderData.getFolderName());
                ScriptWordData scriptWordData2 = (ScriptWordData) this.b;
                scriptWordData2.setUpdateTime(System.currentTimeMillis() / 1000);
                ScriptDaoHelper.getInstance();
                e.a(androidx.collection.a_2.p(ScriptDaoHelper.getDao().insertOrReplace(scriptWordData2), "saveLon--->"));
                x_2 toast2 = x_2.a();
                toast2.b();
                x_2.c(((FoundFragment) docDialogCallback.fragment).getString(2131820776), toast2);
                EventDispatcher.getDefault().post(new ScriptWordEvent());
                EventDispatcher.getDefault().post(new FolderEvent());
                ((TransferFileDialogFrm) this.c).dismiss();
                return;
        }
    }
}
