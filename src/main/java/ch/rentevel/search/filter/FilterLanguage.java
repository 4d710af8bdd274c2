/*
 * Maps the language spinner position to a constant whose toString gives its JSON value, with
 * position 0 standing for no language ("not").
 */
package ch.rentevel.search.filter;

public enum FilterLanguage {
   NO(0, "not"),
   DE(1, "de"),
   FR(2, "fr"),
   EN(3, "en"),
   IT(4, "it");

   private int index;
   private String jsonValue;

   FilterLanguage(int enumIndex, String name) {
      this.index = enumIndex;
      jsonValue = name;
   }

   @Override
   public String toString() {
      return jsonValue;
   }

   /**
    * Searches on the stored index rather than ordinal(); any index outside 0 to 4, for example 5,
    * throws IllegalArgumentException.
    */
   public static FilterLanguage getLanguage(int i) {
      for(FilterLanguage filterLanguage: values()) {
         if(filterLanguage.index == i) {
            return filterLanguage;
         }
      }

      throw new IllegalArgumentException("Search language not found!");
   }

}
