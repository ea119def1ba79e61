/*
 * Shows text in which @mentions, #topics and web addresses become tappable, coloured spans.
 * setRichText first calls setRichData to index the TopicInfo list by every character offset its
 * name covers. It then runs one regex over the text and adds mention and topic spans only where
 * the match start is a key of richMap; web-address spans need no entry. Each RichClickableSpan
 * reports taps to the single OnLinkClickListener by a numeric type. LinkTouchMovementMethod
 * delivers those taps and hands touch-ups that no span took to the parent view, and an ad flag
 * appends a suffix drawn as an icon.
 */
package cn.cyrodor.minivideo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.home.model.TopicInfo;

import cn.cyrodor.minivideo.R;

import com.alibaba.fastjson.JSON;

import common.util.text.builder.MessageFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.lorsanex.footstone.log.Logger;

public class RichTextView extends AppCompatTextView {


    /**
     * Keyed by character offset in the source text. Each TopicInfo fills every offset its name
     * covers, and each setRichData call clears the map first, so only the latest offsets stay in
     * the map.
     */
    public HashMap<Integer, TopicInfo> richMap;

    public OnLinkClickListener onLinkClickListener;

    /**
     * Paint colour of every RichClickableSpan. It is read from the RichView attribute when attrs
     * are given; otherwise it stays 0 until setLinkHighlightColor is called.
     */
    public int linkHighlightColor;

    public static final int DEFAULT_LINK_COLOR = Color.parseColor("#f9ca65");

    /**
     * When true, setRichText appends a suffix and covers its last two characters with an
     * ImageSpan.
     */
    public boolean ad;


    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public RichTextView(Context context) {
        super(context);
        initAttrs(null);
    }

    /**
     * 初始化相关属性
     *
     * @param attrs 属性
     */
    public final void initAttrs(AttributeSet attrs) {
        // Installed first so ClickableSpans receive taps; without a LinkMovementMethod the spans
        // would draw but onClick would never run.
        setMovementMethod(new LinkTouchMovementMethod());
        if (attrs != null) {
            //获取属性的数组
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RichView);
            //设置链接高亮颜色
            linkHighlightColor = typedArray.getColor(0, DEFAULT_LINK_COLOR);
            // An explicit 0 from XML is also replaced by the default, so the attribute path cannot
            // leave the links with colour 0.
            if (linkHighlightColor == 0)
                linkHighlightColor = DEFAULT_LINK_COLOR;
            // The TypedArray goes back to the system pool here, so no reads may follow this call.
            typedArray.recycle();
        }
    }

    //获取链接高亮颜色
    public int getLinkHightlightColor() {
        return linkHighlightColor;
    }


    public OnLinkClickListener getOnLinkClickListener() {
        return onLinkClickListener;
    }

    public void setAD(boolean ad){
        this.ad = ad;
    }

    //设置链接高亮颜色
    public void setLinkHighlightColor(int linkHighlightColor) {
        this.linkHighlightColor = linkHighlightColor;
    }

    //设置链接点击监听
    public void setOnLinkClickListener(OnLinkClickListener onLinkClickListener) {
        this.onLinkClickListener = onLinkClickListener;
    }

    /**
     * 点击事件接口回调
     */
    public interface OnLinkClickListener {

        void onMentionClick(RichTextView textView, Object data);

        void onTopicClick(RichTextView textView, Object data);

        void onLinkClick(RichTextView textView, Object data);

        void onExtraClick(RichTextView textView, Object data);
    }


    /**
     * Null or empty text clears the view. The rich data replaces richMap before matching.
     */
    public void setRichText(String sourceText, List<TopicInfo> richInfoList) {
        if (!TextUtils.isEmpty(sourceText)) {
            // Called before the ad suffix is appended; the suffix only adds characters at the end,
            // so TopicInfo positions in the original text keep their offsets.
            setRichData(richInfoList);
            Logger.e("getWeiboContent:" + sourceText);
            // When ad is set, a space and a two-character label are appended; the ImageSpan set
            // later covers exactly the final two characters, so the label is drawn as the icon.
            if(ad)
                sourceText = MessageFormatter.concat(sourceText, " ", "广告");
            //创建一个 SpannableString对象
            SpannableString sp = new SpannableString(sourceText);
            // If setRichData stored no named entries, no spans at all are added, web addresses
            // included.
            if (null != richMap && richMap.size() > 0) {
                //正则匹配
                String role_regex = "(@[\u4e00-\u9fa5\\w]+\\s)|(#[\\u4e00-\\u9fa5A-Za-z0-9]{1,15})|((((http|https)://)|((?<!((http|https)://))www\\.)).*?(?=(&nbsp;|[\\u4e00-\\u9fa5]|\\s|　|<br />|$|[<>])))";
                Pattern compile = Pattern.compile(role_regex);
                Matcher matcher = compile.matcher(sp);
                if (matcher.find()) {
                    matcher.reset();
                }

                Logger.e(MessageFormatter.format("richMap:").append(richMap.size()).toString());

                while (matcher.find()) {
                    String atStr = matcher.group(1);
                    String topicStr = matcher.group(2);
                    String httpStr = matcher.group(3);

                    //进行超链接的设置
                    if (null != atStr) {
                        int start = matcher.start(1);
                        Logger.e("at:" + atStr + " start:" + start);
                        // A mention is linked only if its start offset is a key of richMap.
                        // setRichData fills every offset of a name: a TopicInfo at position 3
                        // named "@Tom" gives keys 3 to 6, so a match starting anywhere from 3 to 6
                        // finds it.
                        if (richMap.containsKey(start)) {
                            TopicInfo richInfo = richMap.get(start);
                            Logger.e(MessageFormatter.format("richInfo:").append(JSON.toJSONString(richInfo)).toString());
                            // Both branches give start + atStr.length(), so the span covers the
                            // whole match including its trailing whitespace; for "@Tom " at 3 that
                            // is 3 to 8.
                            int end = (atStr.length() == richInfo.name.length() ? richInfo.name.length() : atStr.length()) + start;
                            // 1: @提及
                            sp.setSpan(new RichClickableSpan(1, richInfo.topic_id), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    if (null != topicStr) {
                        int start = matcher.start(2);
                        if (richMap.containsKey(start)) {
                            TopicInfo richInfo = richMap.get(start);
                            // As with mentions, end is always start + topicStr.length(). The
                            // 15-character limit in the regex keeps it at most 16 past start.
                            int end = (topicStr.length() == richInfo.name.length() ? richInfo.name.length() : topicStr.length()) + start;
                            // 2: #话题
                            sp.setSpan(new RichClickableSpan(2, richInfo.topic_id), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    if (null != httpStr) {
                        int start = matcher.start(3);
                        // Web addresses are not looked up in richMap; the matched text itself
                        // becomes the data passed to onLinkClick.
                        int end = start + httpStr.length();
                        // 3: 网址链接
                        sp.setSpan(new RichClickableSpan(3, httpStr), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            //广告标识图标
            if(ad)
                sp.setSpan(new ImageSpan(getContext(), R.mipmap.icon_change_follow), sp.length() -2, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(sp);
        } else {
            // The empty-text branch leaves richMap as it was.
            setText("");
        }
    }

    @SuppressLint("UseSparseArrays")
    public void setRichData(List<TopicInfo> richInfoList) {
        // Created once and cleared on each call, so earlier entries do not carry over.
        if (null == richMap)
            richMap = new HashMap<>();
        else
            richMap.clear();

        if (richInfoList != null && richInfoList.size() != 0) {
            for (TopicInfo richInfo : richInfoList) {
                Logger.e(MessageFormatter.format("richInfo:").append(JSON.toJSONString(richInfo)).toString());
                // Null entries and entries with an empty name add no keys, so they can never match
                // a mention or topic.
                if (null != richInfo && !TextUtils.isEmpty(richInfo.name)) {
                    Logger.e(MessageFormatter.format("richInfo.position:").append(richInfo.position).append(" richInfo.richName:").append(richInfo.name).toString());
                    for (int i = 0; i < richInfo.name.length(); i++) {
                        // Where two entries cover the same offset, the later one in the list
                        // overwrites the earlier.
                        richMap.put(richInfo.position + i, richInfo);
                    }
                }
            }
        }
    }

    /**
     * 内部类，用于截获点击富文本后的事件
     */
    public class RichClickableSpan extends ClickableSpan {
        /**
         * 1 mention, 2 topic, 3 web address, 4 extra; onClick uses it to choose the listener
         * method.
         */
        public int type;
        public Object data;


        public RichClickableSpan(int type, Object data) {
            super();
            this.type = type;
            this.data = data;
        }

        @Override
        public void onClick(View widget) {
            // With no listener set, or with a type outside 1 to 4, a tap does nothing.
            if (null != onLinkClickListener) {
                switch (type) {
                    case 1:
                        onLinkClickListener.onMentionClick(RichTextView.this, data);
                        break;
                    case 2:
                        onLinkClickListener.onTopicClick(RichTextView.this, data);
                        break;
                    case 3:
                        onLinkClickListener.onLinkClick(RichTextView.this, data);
                        break;
                    case 4:
                        onLinkClickListener.onExtraClick(RichTextView.this, data);
                        break;
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Every span type shares linkHighlightColor and turns off the underline that
            // ClickableSpan draws by default.
            ds.setColor(linkHighlightColor);
            ds.setUnderlineText(false);
        }
    }

    //处理用户超链接文本的显示和处理事件
    public class LinkTouchMovementMethod extends LinkMovementMethod {

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // The base method runs RichClickableSpan.onClick when the touch-up lands on a span.
            boolean flag = super.onTouchEvent(widget, buffer, event);

            //When no link handled the touch, pass the click on to the parent view,
            //so that the area of the list item that can be clicked is increased.
            if (!flag && event.getAction() == MotionEvent.ACTION_UP) {
                ViewParent listItem = widget.getParent();
                // Only the direct parent is tried, and only when it is a ViewGroup; its
                // performClick result becomes this method's return value.
                if (listItem instanceof ViewGroup) {
                    return ((ViewGroup) listItem).performClick();
                }
            }

            return flag;
        }
    }
}
