/*
 * Contract for holding part performers, attaching them to an activity and a root view, detaching
 * them, and visiting each with a visitor.
 */
package com.melredor.common.part;

import android.app.Activity;
import android.view.View;

import com.heaven7.java.visitor.FireVisitor;

import java.util.List;

public interface IPartPerformManager {

    void addPartPerformer(PartPerformer pp);

    void addPartPerformers(PartPerformer... pps);

    void removePartPerformer(PartPerformer pp);

    /**
     * Uses the window's decor view, so parts bind against the whole window hierarchy.
     */
    default void attach(Activity activity) {
        attach(activity, activity.getWindow().getDecorView());
    }
    void attach(Activity activity, View view);

    void detach();

    <T extends PartPerformer> void fire(FireVisitor<T> visitor);

    boolean isAttached();

    List<PartPerformer> getPartPerformers();

    Activity getActivity();
}
