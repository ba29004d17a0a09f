// Stands in for the fragment library's package-private animation state that the tree's decompiled fragment copies read (Fragment.AnimationInfo, mContainer, setAnimations): read and set on the served Fragment through reflection.
package com.walletconnect;

import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** A fragment's animation resources and view alpha, as its animation info holds them. */
public final class FragmentAnimationState {
    public final int nextTransition;
    public final int enterAnim;
    public final int exitAnim;
    public final int popEnterAnim;
    public final int popExitAnim;
    public final float viewAlpha;

    private FragmentAnimationState(Fragment fragment) {
        nextTransition = (Integer) call(fragment, "getNextTransition");
        enterAnim = (Integer) call(fragment, "getEnterAnim");
        exitAnim = (Integer) call(fragment, "getExitAnim");
        popEnterAnim = (Integer) call(fragment, "getPopEnterAnim");
        popExitAnim = (Integer) call(fragment, "getPopExitAnim");
        viewAlpha = (Float) call(fragment, "getPostOnViewCreatedAlpha");
    }

    /** The fragment's animation state, or null while the fragment has no animation info. */
    public static FragmentAnimationState of(Fragment fragment) {
        return field(fragment, "mAnimationInfo") == null ? null : new FragmentAnimationState(fragment);
    }

    /** The view group the fragment's view is placed in, or null. */
    public static ViewGroup container(Fragment fragment) {
        return (ViewGroup) field(fragment, "mContainer");
    }

    /** Sets the fragment's enter, exit, pop enter and pop exit animations. */
    public static void setAnimations(Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        try {
            Method method = Fragment.class.getDeclaredMethod("setAnimations", int.class, int.class, int.class, int.class);
            method.setAccessible(true);
            method.invoke(fragment, enter, exit, popEnter, popExit);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object field(Fragment fragment, String name) {
        try {
            Field field = Fragment.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(fragment);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object call(Fragment fragment, String name) {
        try {
            Method method = Fragment.class.getDeclaredMethod(name);
            method.setAccessible(true);
            return method.invoke(fragment);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
