/*
 * Adds a fragment to a container view in a single transaction.
 */
package com.lannenia.baselib.util;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentHelper {

    public static void addFragment(@NonNull FragmentManager manager, @NonNull Fragment fragment, int containerId) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(containerId, fragment);
        // commit schedules the transaction rather than running it immediately. It throws
        // IllegalStateException if the host's state has already been saved.
        transaction.commit();
    }

}
