/*
 * Presents a list of strings and reports the chosen index to an ItemSelectListener. In the default
 * mode, onCreateDialog builds a platform AlertDialog from the "items" array that parseArguments
 * reads, and onCreateView defers to the base class. With useCustomView set, the base dialog is
 * used and onCreateView inflates a custom layout with no title bar instead. Both methods branch on
 * the same flag, so the two modes never mix.
 */
package com.frame.base.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.synetra.ehar.R;

public class ListDialogFragment extends BaseDialogFragment {

    private String [] items;

    private ListDialogFragment.ItemSelectListener listener;

    /**
     * The array is stored in the arguments so it is available again when the fragment is
     * recreated.
     */
    public static ListDialogFragment newInstance(String []items,boolean useCustomView) {
        ListDialogFragment instance = new ListDialogFragment();
        Bundle bundle=new Bundle();
        bundle.putStringArray("items",items);
        putUseCustomView(bundle,useCustomView);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void setCallback(DialogCallback listener) {
        // The base class receives the callback first; it is also kept here when it is an
        // ItemSelectListener.
        super.setCallback(listener);
        if (listener instanceof ListDialogFragment.ItemSelectListener)
            this.listener = (ItemSelectListener) listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        if(useCustomView){
            return super.onCreateDialog(savedInstanceState);
        }else {
            return new AlertDialog.Builder(getActivity())
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the zero-based position in items, e.g. tapping the second
                            // entry passes 1; with no listener the tap only closes the list.
                            if (listener != null)
                                listener.onItemSelected(which);
                        }
                    }).create();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(!useCustomView){
            return super.onCreateView(inflater, container, savedInstanceState);
        }else {
            View view = inflater.inflate(R.layout.dialog_custom_progress, container, false);
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            return view;
        }
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        // Read here for onCreateDialog to use; a missing "items" key leaves it null.
        items = arguments.getStringArray("items");
    }

    public interface ItemSelectListener extends BaseDialogFragment.DialogCallback {

        /**
         * 选择
         */
        void onItemSelected(int position);
    }
}
