/*
 * Message summary with a no-argument constructor and a full constructor. The full constructor sets
 * eight core fields and leaves the display and flag fields at their Java defaults. Besides the
 * Date, it also holds a separate String form of the last receive time.
 */
package info.evdedor.sdk.models;

import java.util.Date;

public class DynamicMessage extends BaseModel {
    private static final long serialVersionUID = 6816298354298780495L;

    public DynamicMessage() {
    }

    /**
     * Stores updateTime in LastReceiveTime. LastReceiveTimeStr, CommunityId, Picture, Readed and
     * HasPoint are not set here, so they remain null, 0 or false.
     */
    public DynamicMessage(long id, String title, String summary, long userId, String messageType,
            String messageTypeId, int unreadCount, Date updateTime) {
        this.Id = id;
        this.Title = title;
        this.Summary = summary;
        this.UserId = userId;
        this.MessageType = messageType;
        this.MessageTypeId = messageTypeId;
        this.UnreadCount = unreadCount;
        this.LastReceiveTime = updateTime;
    }

    public long Id;
    public String Title;
    public String Summary;
    public long UserId;
    public String MessageType;
    public String MessageTypeId;
    public int UnreadCount;
    public Date LastReceiveTime;
    public String LastReceiveTimeStr;
    public long CommunityId;
    public String Picture;
    public boolean Readed;
    public boolean HasPoint;
}
