// Stand-in for the JPush SDK's cn.jpush.android.api.JPushMessage: the result of a tag or alias operation.
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {
    private final int sequence;
    private final Set<String> tags;
    private final String alias;
    private final int errorCode;
    private final String checkTag;
    private final boolean tagCheckStateResult;

    JPushMessage(int sequence, Set<String> tags, String alias, int errorCode, String checkTag, boolean tagCheckStateResult) {
        this.sequence = sequence;
        this.tags = tags;
        this.alias = alias;
        this.errorCode = errorCode;
        this.checkTag = checkTag;
        this.tagCheckStateResult = tagCheckStateResult;
    }

    public int getSequence() {
        return sequence;
    }

    public Set<String> getTags() {
        return tags;
    }

    public String getAlias() {
        return alias;
    }

    /** 0 on success. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getCheckTag() {
        return checkTag;
    }

    public boolean getTagCheckStateResult() {
        return tagCheckStateResult;
    }
}
