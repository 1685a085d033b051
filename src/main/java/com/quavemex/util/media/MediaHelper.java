package com.quavemex.util.media;

/**
 * 附件媒体处理的占位对象：AttachmentUploader 只创建它，不调用任何成员。
 */
public final class MediaHelper {
}
