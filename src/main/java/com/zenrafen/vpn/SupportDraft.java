/*
 * Holds one support message with its target ticket and attachment source, plus a random key that
 * stays fixed across retries. The submitted flag and uploaded image id are synchronized so that
 * retries on other threads see them.
 */
package com.zenrafen.vpn;

import java.util.UUID;

final class SupportDraft {
    /** Local authoring state that keeps an attachment bound to its text across retries. */
    final String key;
    final String ticketId;
    final String subject;
    final String text;
    final String sourceUri;
    private boolean submitted;
    private String imageId;

    SupportDraft(String ticketId,String subject,String text,String sourceUri) {
        this.ticketId=ticketId; this.subject=subject; this.text=text; this.sourceUri=sourceUri;
        key = UUID.randomUUID().toString();
    }
    synchronized String imageId(){ return imageId; }
    synchronized boolean wasSubmitted(){ return submitted; }
    synchronized void markSubmitted(){ submitted=true; }
    synchronized void rememberImage(String completeImageId){
        // The first non-empty id is accepted, and later calls must pass the same id.
        if(completeImageId==null || completeImageId.isEmpty() || (imageId!=null && !imageId.equals(completeImageId))){
            throw new IllegalArgumentException("Attachment cannot change during retry");
        }
        imageId=completeImageId;
    }
    /**
     * 4xx statuses count as final except 408 and 409. For example, 404 gives true, while 409 and
     * 503 give false.
     */
    static boolean definitelyRejected(int status){ return status>=400 && status<500 && status!=408 && status!=409; }
}
