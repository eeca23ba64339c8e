/*
 * Keeps the dialog listener across a state save and restore. Only the listener's class name goes
 * into the Bundle. After recreation, attachListener looks for an object of exactly that class,
 * either the host itself or a value in one of its declared fields, and reinstalls it. setListener
 * keeps the name in step with the reference, because needsRebind compares the two.
 */
package com.frame.base.dialog;

import android.os.Bundle;

import java.lang.reflect.Field;

public class CallbackHolder{

    private BaseDialogFragment.OnDialogListener listener;
    /**
     * After restoreState this can be set while listener is still null; that pair is what marks a
     * pending rebind.
     */
    private String listenerClassName;

    public BaseDialogFragment.OnDialogListener getListener() {
        return listener;
    }

    public void setListener(BaseDialogFragment.OnDialogListener listener) {
        this.listener = listener;
        // Null clears the name too, so a cleared holder never tries to rebind.
        listenerClassName = (listener == null) ? null : listener.getClass().getName();
    }

    public void saveState(Bundle state){
        if(state != null){
            state.putString("key", listenerClassName);
        }
    }

    public void restoreState(Bundle state){
        if(state != null){
            listenerClassName = state.getString("key");
        }
    }

    public void attachListener(Object listenable){
        // Does nothing when no name was restored or a listener is already set.
        if(listenable != null && needsRebind()){
            if(listenable instanceof BaseDialogFragment.OnDialogListener &&
                listenable.getClass().getName().equals(listenerClassName)){
                setListener((BaseDialogFragment.OnDialogListener)listenable);
            } else {
                // getDeclaredFields sees only fields declared on the host's own class, not
                // inherited ones; setAccessible lets private fields be read.
                Field[] fields = listenable.getClass().getDeclaredFields();
                for (int i = 0; i < fields.length; i++) {
                    Field field = fields[i];
                    try {
                        field.setAccessible(true);
                        Object fieldValue = field.get(listenable);
                        // Only an exact runtime class name matches. For example, a saved name for
                        // an anonymous class Host$1 matches only a field holding a Host$1
                        // instance, never a subclass.
                        if (fieldValue instanceof BaseDialogFragment.OnDialogListener && fieldValue.getClass().getName().equals(listenerClassName)) {
                            setListener((BaseDialogFragment.OnDialogListener) field.get(listenable));
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private boolean needsRebind(){
        return listenerClassName != null && listener == null;
    }
}
