/*
 * Shows a bottom popup that lists languages. Tapping a row stores that locale through
 * localization.LocaleUtils and relaunches the app so the new language takes effect. onCreate
 * builds the list: a follow-the-system entry with id -1 comes first, then the items from
 * app.util.LocaleUtils. It hands the list to a BRV adapter that setupAdapter configures.
 */
package com.prinono.cloud.view.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.ld.playstream.R
import com.ld.projectcore.entity.BaseItem
import com.lxj.xpopup.core.BottomPopupView
import java.util.Locale
import localization.LocaleUtils
import cloud.alvanex.CloudLog
import app.util.ResourceUtils

class DialogLangSelectView(context: Context) :
    BottomPopupView(context) {
    companion object{
        val logTag = "Language--DialogLangSelectView:"
        /**
         * Registers the row layout, a click handler and a binder. The click handler reads each
         * item's name as a BCP 47 language tag, and the binder shows its desc as the row label.
         */
        private fun setupAdapter(
            adapter: BindingAdapter,
            recyclerView: RecyclerView
        ) {
            adapter.addType<BaseItem>(R.layout.dialog_lang_select_item)
            adapter.onClick(R.id.root) {
                val model = getModel<BaseItem>()
                val locale = Locale.forLanguageTag(model.name)

                // An id of -1 marks the follow-the-system row. For it, the system locale is looked
                // up again at tap time, and the tag captured when the list was built is not used.
                if(model.id == -1){
                    // 跟随系统
                    LocaleUtils.setLocale(context,LocaleUtils.getSystemLocale())
                    AppUtils.relaunchApp(false)
                }else{
                    LocaleUtils.setLocale(context, locale)
                    AppUtils.relaunchApp(false)
                }
            }
            adapter.onBind {
                val model = getModel<BaseItem>()
                val findView = findView<TextView>(R.id.langItem)
                findView.text = model.desc
            }
        }
    }
    private var recyclerView: RecyclerView? = null
    private fun onCancelClick() {
        dismiss()
    }
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_lang_select
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<View>(R.id.cancel)!!.setOnClickListener {
            onCancelClick()
        }

        // Logged together with the app's current locale code, so the log shows which language was
        // active when the dialog opened.
        val systemLocale = LocaleUtils.getSystemLocale()
        CloudLog.infoFormatted(logTag, "system: %s locale: %s", systemLocale, app.util.LocaleUtils.getLocaleCode())

        val models = ArrayList<BaseItem>()
        // Added before the other items so that the follow-the-system row heads the list. Its id of
        // -1 is the value the click handler checks.
        models.add(BaseItem(-1, systemLocale.toLanguageTag(), "", ResourceUtils.getString(R.string.follow_the_system)))
        models.addAll(app.util.LocaleUtils.getItems().values)

        recyclerView = findViewById(R.id.recyclerView)
        val dataSet = recyclerView!!.linear().setup {
            setupAdapter(this, it)
        }

        dataSet.models = models

    }

}
