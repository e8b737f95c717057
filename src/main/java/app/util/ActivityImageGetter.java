package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;

/**
 * Html tag handler for {@code <fonts size='..' color='..'>}: the enclosed text gets that size (sp)
 * and colour. The attributes are read from the HTML parser's current element.
 */
public class ActivityImageGetter implements Html.TagHandler {

    private final Activity activity;
    private int start;
    private String size;
    private String color;

    public ActivityImageGetter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"fonts".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
            Attributes attributes = attributesOf(xmlReader);
            size = attributes == null ? null : attributes.getValue("size");
            color = attributes == null ? null : attributes.getValue("color");
            return;
        }
        int end = output.length();
        try {
            if (color != null) output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (size != null) output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(size), true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IllegalArgumentException e) {
            // an unreadable size or colour leaves the text as it is
        }
    }

    /** TagSoup's parser keeps the element being opened in "theNewElement", its attributes in "theAtts". */
    private static Attributes attributesOf(XMLReader reader) {
        try {
            Object element = field(reader, "theNewElement");
            return element == null ? null : (Attributes) field(element, "theAtts");
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
