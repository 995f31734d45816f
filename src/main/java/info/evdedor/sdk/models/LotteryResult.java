package info.evdedor.sdk.models;

/**
 * Lottery outcome with a prompt, a result id, an activity name and awarded points.
 */
public class LotteryResult extends BaseModel {
	private static final long serialVersionUID = 8566065332030027033L;

	public String Prompt;
    public int ResultId;
    public String ActivityName;
    public int Points;
}
