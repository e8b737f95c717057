package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ld.mine.R;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.List;

/**
 * The accounts saved on this device, under the user-name field: a tap picks one, the cross
 * removes it.
 */
public class AccountTipPop extends AttachPopupView {

    public interface AccountSelectListener {
        void onAccountSelected(String account);

        void onAccountRemoved(List<String> accounts, String select);
    }

    private final List<String> accounts;
    private final AccountSelectListener listener;

    public AccountTipPop(@NonNull Context context, List<String> accounts, AccountSelectListener listener) {
        super(context);
        this.accounts = accounts;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_account_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ViewGroup list = findViewById(R.id.account_list);
        for (String account : accounts) {
            View row = LayoutInflater.from(getContext()).inflate(R.layout.pop_account_tip_item, list, false);
            ((TextView) row.findViewById(R.id.account_text)).setText(account);
            row.setOnClickListener(v -> {
                dismiss();
                listener.onAccountSelected(account);
            });
            row.findViewById(R.id.account_remove).setOnClickListener(v -> {
                dismiss();
                listener.onAccountRemoved(accounts, account);
            });
            list.addView(row);
        }
    }
}
