/*
 * Shows a dialog that uses the MainDialog style and whose body is a frame holding a LayerFragment,
 * added as a child fragment. Back closes the dialog and also finishes the host activity. The
 * window resizes for the soft keyboard so the content stays above it.
 */
package com.talbenex.firegod.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.PersonalDataActivity;

public class MainDialogFragment extends DialogFragment{
    private FrameLayout frameLayout;
    private LayerFragment layerFragment;
    private int currentItem;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching; the dialog framework attaches it.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        frameLayout = (FrameLayout)view.findViewById(R.id.frameLayout);
        LayerFragment fragment = new LayerFragment();
        // Using the child fragment manager ties the LayerFragment's lifetime to this dialog
        // fragment.
        getChildFragmentManager().beginTransaction().add(R.id.frameLayout,fragment).commit();
        // getDialog() is available here because onCreateDialog runs before the view is created;
        // adjust-resize shrinks the window when the keyboard opens.
        getDialog().getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 打开个人资料界面
     */
    private void goToMainActivity() {
        Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
        intent.putExtra("UserType", 2);
        startActivity(intent);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back first lets the dialog handle it, then finishes the activity so the screen behind is
        // closed too.
        return new Dialog(getActivity(), R.style.MainDialog){
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                getActivity().finish();
            }
        };
    }

    /**
     * When the first page is selected, hides the keyboard through layerFragment.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if(position == 0) {
                layerFragment.hideKeyboard();
            }


        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
