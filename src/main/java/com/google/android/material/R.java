package com.google.android.material;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}
  }

  public static final class animator {
    private animator() {}
  }

  public static final class attr {
    private attr() {}
  }

  public static final class bool {
    private bool() {}
  }

  public static final class color {
    private color() {}
  }

  public static final class dimen {
    private dimen() {}
  }

  public static final class drawable {
    private drawable() {}
  }

  public static final class id {
    private id() {}
  }

  public static final class integer {
    private integer() {}
  }

  public static final class interpolator {
    private interpolator() {}
  }

  public static final class layout {
    private layout() {}
  }

  public static final class plurals {
    private plurals() {}
  }

  public static final class string {
    private string() {}
  }

  public static final class style {
    private style() {}
  }

  public static final class styleable {
    public static final int[] AppBarLayout_Layout = new int[] {2130903601, 2130903602};

    public static final int[] Badge = new int[] {2130903108, 2130903118, 2130903120, 2130903471, 2130903658, 2130903721, 2130904035};

    public static final int[] BottomSheetBehavior_Layout = new int[] {16843039, 16843840, 2130903116, 2130903127, 2130903128, 2130903129, 2130903130, 2130903131, 2130903133, 2130903134, 2130903135, 2130903450, 2130903733, 2130903735, 2130903736, 2130903739, 2130903824, 2130903827};

    public static final int[] Chip = new int[] {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903192, 2130903193, 2130903196, 2130903197, 2130903199, 2130903200, 2130903201, 2130903203, 2130903204, 2130903205, 2130903206, 2130903207, 2130903208, 2130903209, 2130903214, 2130903215, 2130903216, 2130903218, 2130903232, 2130903233, 2130903234, 2130903235, 2130903236, 2130903237, 2130903238, 2130903378, 2130903462, 2130903474, 2130903478, 2130903806, 2130903824, 2130903827, 2130903834, 2130903954, 2130903963};

    public static final int[] ChipGroup = new int[] {2130903191, 2130903210, 2130903211, 2130903212, 2130903821, 2130903840, 2130903841};

    public static final int[] ClockFaceView = new int[] {2130903228, 2130903231};

    public static final int[] ClockHandView = new int[] {2130903229, 2130903650, 2130903822};

    public static final int[] CollapsingToolbarLayout_Layout = new int[] {2130903539, 2130903540};

    public static final int[] ExtendedFloatingActionButton_Behavior_Layout = new int[] {2130903125, 2130903126};

    public static final int[] FloatingActionButton_Behavior_Layout = new int[] {2130903125};

    public static final int[] FlowLayout = new int[] {2130903517, 2130903608};

    public static final int[] ForegroundLinearLayout = new int[] {16843017, 16843264, 2130903447};

    public static final int[] MaterialAutoCompleteTextView = new int[] {16843296};

    public static final int[] MaterialButton = new int[] {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903116, 2130903117, 2130903299, 2130903366, 2130903473, 2130903475, 2130903476, 2130903477, 2130903479, 2130903480, 2130903806, 2130903824, 2130903827, 2130903875, 2130903876};

    public static final int[] MaterialButtonToggleGroup = new int[] {2130903190, 2130903821, 2130903841};

    public static final int[] MaterialCalendar = new int[] {16843277, 2130903326, 2130903327, 2130903328, 2130903329, 2130903719, 2130903792, 2130904060, 2130904061, 2130904062};

    public static final int[] MaterialCalendarItem = new int[] {16843191, 16843192, 16843193, 16843194, 2130903501, 2130903510, 2130903511, 2130903518, 2130903519, 2130903523};

    public static final int[] MaterialCheckBox = new int[] {2130903168, 2130904033};

    public static final int[] MaterialRadioButton = new int[] {2130903168, 2130904033};

    public static final int[] MaterialShape = new int[] {2130903824, 2130903827};

    public static final int[] MaterialTextAppearance = new int[] {16843958, 16844159, 2130903607};

    public static final int[] MaterialTextView = new int[] {16842804, 16844159, 2130903607};

    public static final int[] MaterialTimePicker = new int[] {2130903230, 2130903525};

    public static final int[] MaterialToolbar = new int[] {2130903713, 2130903880, 2130903989};

    public static final int[] RadialViewGroup = new int[] {2130903650};

    public static final int[] ScrollingViewBehavior_Layout = new int[] {2130903132};

    public static final int[] ShapeAppearance = new int[] {2130903294, 2130903295, 2130903296, 2130903297, 2130903298, 2130903300, 2130903301, 2130903302, 2130903303, 2130903304};

    public static final int[] Slider = new int[] {16842766, 16842788, 16843078, 16843486, 16843487, 2130903453, 2130903454, 2130903527, 2130903528, 2130903971, 2130903972, 2130903973, 2130903974, 2130903975, 2130903979, 2130903980, 2130903981, 2130903985, 2130904012, 2130904013, 2130904014, 2130904016};

    public static final int[] SnackbarLayout = new int[] {16843039, 2130903078, 2130903091, 2130903113, 2130903116, 2130903117, 2130903366, 2130903656};

    public static final int[] TextAppearance = new int[] {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903435, 2130903444, 2130903924, 2130903958};

    public static final int[] TextInputEditText = new int[] {2130903956};

    public static final int[] TextInputLayout = new int[] {16842766, 16842906, 16843039, 16843071, 16843088, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903153, 2130903154, 2130903155, 2130903305, 2130903306, 2130903307, 2130903308, 2130903309, 2130903310, 2130903370, 2130903371, 2130903372, 2130903373, 2130903374, 2130903375, 2130903380, 2130903381, 2130903382, 2130903383, 2130903384, 2130903385, 2130903386, 2130903390, 2130903457, 2130903458, 2130903459, 2130903460, 2130903465, 2130903466, 2130903467, 2130903468, 2130903743, 2130903744, 2130903745, 2130903746, 2130903747, 2130903756, 2130903757, 2130903758, 2130903769, 2130903770, 2130903771, 2130903824, 2130903827, 2130903861, 2130903862, 2130903863, 2130903864, 2130903865, 2130903884, 2130903885, 2130903886};

    public static final int[] ThemeEnforcement = new int[] {16842804, 2130903376, 2130903377};

    public static final int[] Tooltip = new int[] {16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903116};

    private styleable() {}
  }

  public static final class xml {
    private xml() {}
  }
}
