package info.evdedor.sdk.models;

/**
 * Category whose no-argument constructor sets Name to "", so toString returns an empty string
 * rather than null. The name constructor stores whatever it is given, null included.
 */
public class ShopCategory extends BaseModel {
    private static final long serialVersionUID = -7638109576990153305L;

    public int Id;
    public long ParentId;
    public String Name;
    public String Icon;
    public int Sequence;

    @Override
    public String toString() {
        return Name;
    }

    public ShopCategory() {
        Name = "";
    }

    public ShopCategory(String name) {
        Name = name;
    }
}
