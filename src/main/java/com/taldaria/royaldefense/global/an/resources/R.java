package com.taldaria.royaldefense.global.an.resources;

public final class R {
  private R() {
  }

  public static final class xml {
    public static final int file_paths = 2131755008;
    public static final int network_security_config = 2131755009;

    private xml() {
    }
  }

  public static final class string {
    public static final int app_id = 2131558427;
    public static final int app_name = 2131558428;

    private string() {
    }
  }

  public static final class mipmap {
    public static final int ic_launcher = 2131492866;
    public static final int ic_launcher_foreground = 2131492867;
    public static final int ic_launcher_round = 2131492868;

    private mipmap() {
    }
  }

  public static final class layout {
    public static final int dlg_dislike_custom = 2131361828;

    private layout() {
    }
  }

  public static final class id {
    public static final int lv_dislike_custom = 2131165388;

    private id() {
    }
  }

  public static final class drawable {
    public static final int notificon = 2131099904;

    private drawable() {
    }
  }

  public static final class color {
    public static final int colorAccent = 2130968630;
    public static final int colorPrimary = 2130968631;
    public static final int colorPrimaryDark = 2130968632;
    public static final int ic_launcher_background = 2130968671;

    private color() {
    }
  }
}
