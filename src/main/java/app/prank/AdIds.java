/*
 * Holds eleven ad placement ID strings as public static fields; they are not final, so any code
 * can reassign them at runtime and later readers see the new value.
 */
package app.prank;

public class AdIds {

    public static String adPlacementA = "YOUR_PLACEMENT_ID_A";
    public static String adPlacementB = "YOUR_PLACEMENT_ID_B";
    public static String adPlacementC = "YOUR_PLACEMENT_ID_C";
    public static String adPlacementD = "YOUR_PLACEMENT_ID_D";
    public static String adPlacementE = "YOUR_PLACEMENT_ID_E";
    public static String adPlacementF = "YOUR_PLACEMENT_ID_F";
    public static String adPlacementG = "YOUR_PLACEMENT_ID_G";
    public static String adPlacementH = "YOUR_PLACEMENT_ID_H";
    public static String adPlacementI = "YOUR_PLACEMENT_ID_I";
    public static String adPlacementJ = "YOUR_PLACEMENT_ID_J";
    public static String adPlacementK = "YOUR_PLACEMENT_ID_K";

}
