package com.ld.projectcore.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.ld.projectcore.view.ContentView;

/**
 * Base activity: inflates its view binding into a ContentView, starts pages with a result
 * listener and shows a loading indicator.
 */
public abstract class LDActivity<VB extends ViewBinding> extends AppCompatActivity {

    public static final String EXTRA_ARGUMENTS = "arguments";
    public static final String EXTRA_FRAGMENT = "fragment";

    public VB binding;
    private ContentView contentView;
    private ProgressDialog loadingDialog;
    private final SparseArray<OnResultListener> resultListeners = new SparseArray<>();
    private int nextRequestCode = 1;

    @NonNull
    public abstract VB onCreateViewBinding(@NonNull LayoutInflater inflater);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = onCreateViewBinding(getLayoutInflater());
        contentView = new ContentView(this);
        contentView.addView(binding.getRoot());
        setContentView(contentView);
        initStatusBar();
    }

    public void initStatusBar() {
    }

    public VB getBinding() {
        return binding;
    }

    public ContentView getContentView() {
        return contentView;
    }

    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Starts an activity; it reads the bundle from the "arguments" extra. */
    public void startActivity(Class<?> cls, Bundle arguments, OnResultListener listener) {
        Intent intent = new Intent(this, cls);
        if (arguments != null) {
            intent.putExtra(EXTRA_ARGUMENTS, arguments);
        }
        startForResult(intent, listener);
    }

    public void startFragment(Class<?> fragmentClass, Bundle arguments, OnResultListener listener) {
        startFragment(fragmentClass.getName(), arguments, listener);
    }

    /** Shows the fragment of the given class name in an LDFragmentActivity. */
    public void startFragment(String fragmentClassName, Bundle arguments, OnResultListener listener) {
        Intent intent = new Intent(this, LDFragmentActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentClassName);
        if (arguments != null) {
            intent.putExtra(EXTRA_ARGUMENTS, arguments);
        }
        startForResult(intent, listener);
    }

    private void startForResult(Intent intent, OnResultListener listener) {
        if (listener == null) {
            startActivity(intent);
            return;
        }
        int requestCode = nextRequestCode++;
        resultListeners.put(requestCode, listener);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnResultListener listener = resultListeners.get(requestCode);
        if (listener != null) {
            resultListeners.remove(requestCode);
            listener.onResult(resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
