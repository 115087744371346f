package com.google.android.gms.plus;

/**
  Wrapper class for application resources specific to the plus services API.
  */
public final class R {
    private R() {}
    
    /**
      Drawable resources needed for rendering the +1 button.
      */
    public static final class drawable {
        private drawable() {}
        
        /**
          The image to render for the medium +1 button.
          */
        public static final int ic_plusone_medium_off_client = 0x7f070080;
        
        /**
          The image to render for the small +1 button.
          */
        public static final int ic_plusone_small_off_client = 0x7f070081;
        
        /**
          The image to render for the standard +1 button.
          */
        public static final int ic_plusone_standard_off_client = 0x7f070082;
        
        /**
          The image to render for the tall +1 button.
          */
        public static final int ic_plusone_tall_off_client = 0x7f070083;
    }
}
