/*
 * Activity record with counts, limits, deadlines, a nested column and a list of center points. Its
 * two constructors fill different fields, and only the no-argument one sets CorrelationType.
 */
package info.evdedor.sdk.models;

import java.util.Date;
import java.util.List;

public class ShopActivity extends BaseModel {
    private static final long serialVersionUID = 4330392237396766548L;

    public long Id;
    public String ShopName;
    public String Title;
    public Date StartTime;
    public Date EndTime;
    public String ImageIds;
    public String ImageUrl;
    public String Description;
    public int AcType;
    public long ColumnId;
    public boolean CanCome;//是否能到场
    public boolean HasClicked;//是否已点赞
    public boolean IsFavorited;
    public boolean CanSubscribe;

    public ActivityColumn Column;
    public List<ActivityCenterPoint> CenterPoints;
	public String CorrelationType;
	public int Click;//点击数
	public int Subscribe;//报名总数
	public int Come;//到场人数
	public Date CreateTime;
	public long CorrelationId;
	public int SubscribeLimit;//报名数
	public int ClickLimit;//点击数
	public int ComeLimit;//到场人数
	public List<Long> CommunityIds;
	public int ClickCount;
	public int ClickNum;//补点赞
	public int InvestmentMoney;//补加投资款
	public Date SignupDeadline;//报名截止
	public Date PresentDeadline;//送券截止
	public int Range;//送券、门店公告、点赞数额 1全网，2人多例 3小区
	public int BillsStatus; //补该活动的账单状态
	public int AcStatus;  //活动状态 1置顶未发布 2置顶已发布 3上架状态
	public boolean IsSub;
    /**
     * Sets CorrelationType to the same text as CorrelationTypes.Store. Every other field keeps its
     * Java default, so CenterPoints, CommunityIds and Column stay null.
     */
    public ShopActivity() {
    	CorrelationType = "Store";
	}
    /**
     * Fills only the eight listed fields; CorrelationType stays null here, unlike the no-argument
     * path, and all counts, limits and lists keep their defaults.
     */
    public ShopActivity(long id,String Title,Date StartTime,Date EndTime,
    		int AcType,int Click,String ShopName,String Distance) {
    	this.Id = id;
    	this.Title = Title;
    	this.StartTime = StartTime;
    	this.EndTime = EndTime;
    	this.AcType = AcType;
    	this.Click = Click;
    	this.ShopName = ShopName;
    	this.Distance = Distance;
    }
	public String Distance;//距离
}
