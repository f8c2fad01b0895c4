package com.uni.huluzai_teacher.check_recoder;

/**
 * Posted by VideoActivity after a video was renamed and updated; CheckRecoderActivity reloads.
 */
public class CheckRecoderEvent {
}
