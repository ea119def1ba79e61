/*
 * Auto-complete text field that, whenever text is set, rebuilds it as a spannable with coloured
 * clickable spans over mentions, topics and URLs found by one regex. setText also refills
 * topicList with up to three finished topics and their start offsets, and reports the topic being
 * edited at cursorPosition to topicCPCListener. To decide whether a topic is finished it reads
 * topicTokens, a list indexed by character offset that this class only creates and reads. LinkSpan
 * clicks go to linkClickListener by link type, and init attaches a text watcher and a click
 * listener that both receive this view.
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
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.core.content.ContextCompat;

import app.home.model.TopicInfo;
import app.widget.editor.RichEditTextWatcher;
import app.widget.editor.RichEditClickListener;

import com.aliyun.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.lorsanex.footstone.R;
import org.lorsanex.footstone.log.Logger;

@SuppressLint("AppCompatCustomView")
public class RichEditText extends AutoCompleteTextView {
    public static final int DEFAULT_LINK_COLOR = Color.parseColor("#f9ca65");

    public int linkHighlightColor = DEFAULT_LINK_COLOR;
    public LinkClickListener linkClickListener;
    /**
     * setText indexes this by character offset and compares each entry's text with the character
     * class used for topics.
     */
    public List<TopicSegment> topicTokens;
    public HashMap<Integer, Integer> offsetMap;

    public String currentTopic = null;
    /**
     * Set by setFocusPosition; setText uses it to tell which topic is being edited.
     */
    public int cursorPosition = 0;

    public List<TopicInfo> topicList;

    public interface LinkClickListener {
        void onMentionClick(Object mentionData);// @xxx

        void onTopicClick(Object topicData);// #xxx

        void onUrlClick(Object url);// url链接

        void onOtherClick(Object URLData);
    }

    public RichEditText.TopicCPCListener topicCPCListener;

    public interface TopicCPCListener {

        /**
         * Gets the start offset and text of the topic under edit, or 0 and an empty string when
         * there is none.
         */
        void onTopicCPCClick(int position,String topic);

    }

    public RichEditText.TopicCPCListener getOnTopicCPCListener() {
        return topicCPCListener;
    }

    public void setOnTopicCPCListener(RichEditText.TopicCPCListener listener) {
        this.topicCPCListener = listener;
    }

    public void setOnLinkClickListener(LinkClickListener listener) {
        this.linkClickListener = listener;
    }

    public LinkClickListener getOnLinkClickListener() {
        return linkClickListener;
    }


    /**
     * The offset is stored before the caret moves so the next setText sees it; setSelection throws
     * for a position past the text length.
     */
    public void setFocusPosition(int position) {
        cursorPosition = position;
        requestFocus();
        setSelection(position);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    public RichEditText(Context context) {
        super(context);

        init(null);
    }

    public void setLinkHighlightColor(int hightlightColor) {
        this.linkHighlightColor = hightlightColor;

    }

    public int getLinkHightlightColor() {
        return linkHighlightColor;
    }

    public final void init(AttributeSet attrs) {
        setMovementMethod(LinkMovementMethod.getInstance());

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, cn.cyrodor.minivideo.R.styleable.RichView);

            // A colour of 0 read from the attribute falls back to the default, so XML cannot set a
            // fully transparent highlight.
            this.linkHighlightColor = typedArray.getColor(0, DEFAULT_LINK_COLOR);
            if (linkHighlightColor == 0) {
                this.linkHighlightColor = DEFAULT_LINK_COLOR;
            }

            typedArray.recycle();
        }

        topicTokens = new ArrayList<>();
        topicList = new ArrayList<>();

        offsetMap = new HashMap<>();

        addTextChangedListener(new RichEditTextWatcher(this));

        setOnClickListener(new RichEditClickListener(this));
    }

    /**
     * linkType picks the listener method: 1 mention, 2 topic, 3 URL, 4 other; any other value does
     * nothing. linkData starts as Integer 0 and setText never changes it, so listeners get 0 for
     * spans made there.
     */
    public class LinkSpan extends ClickableSpan {// 继承ClickableSpan

        public int linkType;
        public Object linkData;

        public LinkSpan(int type) {
            super();
            this.linkType = type;
            this.linkData = 0;
        }

        @Override
        public void onClick(View widget) {
            if (linkClickListener != null) {

                switch (linkType) {
                    case 1:
                        linkClickListener.onMentionClick(linkData);
                        break;

                    case 2:
                        linkClickListener.onTopicClick(linkData);
                        break;
                    case 3:
                        linkClickListener.onUrlClick(linkData);
                        break;
                    case 4:
                        linkClickListener.onOtherClick(linkData);
                        break;

                }
            }
        }

        // 定义输入内容的效果
        @Override
        public void updateDrawState(TextPaint ds) {
            // The colour is applied at draw time, so changing linkHighlightColor recolours
            // existing spans on the next redraw.
            super.updateDrawState(ds);
            ds.setColor(linkHighlightColor);// 设置超链接的颜色
            ds.setUnderlineText(false);// 去掉下划线
        }
    }

    /**
     * setText reads only text from these entries, matching it as a single character.
     */
    public class TopicSegment {
        public String text;
        public boolean terminated;
        public int position;

        public TopicSegment(String text) {
            this.text = text;
            this.terminated = false;
            this.position = 0;
        }
    }


    public List<TopicInfo> getTopicList() {
        return topicList;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        Logger.e("getWeiboContent");

        // text must not be null here; the copy receives all spans added below.
        final SpannableString spannedString = new SpannableString(text);

        // 设置text文字颜色
        spannedString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorBlack)), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Pattern pattern = Pattern.compile(
                "(@[\u4e00-\u9fa5\\w]+\\s)" + "|(#[A-Za-z0-9\u4e00-\u9fa5]{0,15})"
                        + "|((((http|https)://)|((?<!((http|https)://))www\\.)).*?(?=(&nbsp;|[\\u4e00-\\u9fa5]|\\s|　|<br />|$|[<>])))");

        CharSequence otherInfo = spannedString;
        Matcher otherMatcher = pattern.matcher(otherInfo);
        // reset undoes the probing find, so the loop below scans from the start.
        if (otherMatcher.find()) {
            otherMatcher.reset();
        }

        // These lists can be null because TextView's constructor calls setText before init runs.
        if (topicList != null) {
            topicList.clear();
        } else {
            topicList = new ArrayList<>();
        }
        if (topicTokens == null) {
            topicTokens = new ArrayList<>();
        }

        // Values reported when no topic is under edit: start 0 and empty text.
        String inTopic = "";
        int inTopicStart = 0;
        while (otherMatcher.find()) { // 找出匹配文本并且设置相应内容
            String mentionGroup = otherMatcher.group(1);
            String topicGroup = otherMatcher.group(2);
            String urlGroup = otherMatcher.group(3);
            // 关注人
            if (mentionGroup != null) {
                int start = otherMatcher.start(1);
                int end = start + mentionGroup.length();
                spannedString.setSpan(new LinkSpan(1), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // 话题处理
            if (topicGroup != null) {
                // With three topics recorded, each further # match only shows a toast and gets no
                // span, on every setText.
                if (topicList.size() >= 3) {
                    ToastUtil.showToast(getContext(), "最多只能填三个话题！");
                } else {
                    int start = otherMatcher.start(2);
                    int end = start + topicGroup.length();

                    Logger.e("getWeiboContent find topic:" + topicGroup + " start:" + start + " end:" + end + " otherInfo:"
                            + otherInfo.length() + " " + topicTokens.size() + " "+cursorPosition);

                    boolean isPublish = false;

                    // && binds tighter than ||, so this is a lone # with the cursor right after
                    // it, or a topic ending where topicTokens ends. For "hi #" with cursorPosition
                    // 4, "#" spans 3 to 4, gets linked and is reported as under edit.
                    if (topicGroup.length() == 1 && end == cursorPosition || end == topicTokens.size()) {
                        isPublish = true;
                        inTopicStart = start;
                        inTopic = topicGroup;
                    } else {
                        // A longer topic counts as finished when the token after it is not a
                        // letter, digit or CJK character: tokens for "#ab c" give " " at offset 3,
                        // so "#ab" is linked. A topic ending past topicTokens and not caught above
                        // gets no span.
                        if (end < topicTokens.size() && topicGroup.length() > 1) {
                            TopicSegment findTopicEndFlag = topicTokens.get(end);
                            Logger.e("getWeiboContent find topicEnd:" + findTopicEndFlag.text);
                            if (Pattern.matches("[A-Za-z0-9\u4e00-\u9fa5]", findTopicEndFlag.text)) {
                                isPublish = false;
                            } else {
                                Logger.e("检查到结束符");
                                isPublish = true;
                            }

                            // A cursor after start and not past end marks this topic as under
                            // edit; start 3 and end 7 accept cursorPosition 4 through 7.
                            if (!(start >= cursorPosition) && !(cursorPosition > end)) {
                                Logger.e("正在编辑:topic》"+topicGroup);
                                inTopicStart = start;
                                inTopic = topicGroup;
                            }
                        }
                    }

                    if (isPublish) {
                        spannedString.setSpan(new LinkSpan(2), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // A lone # is linked but not recorded; recorded names drop the leading #.
                        if (topicGroup.length() > 1) {
                            topicList.add(new TopicInfo(topicGroup.substring(1), start));
                        }
                    }
                }
            }

            // web url
            if (urlGroup != null) {
                int start = otherMatcher.start(3);
                int end = start + urlGroup.length();
                spannedString.setSpan(new LinkSpan(3), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Called on every setText, even when no topic was found.
        if (topicCPCListener != null) {
            topicCPCListener.onTopicCPCClick(inTopicStart, !TextUtils.isEmpty(inTopic) ? inTopic : "");
        }

        super.setText(spannedString, type);
    }

}
