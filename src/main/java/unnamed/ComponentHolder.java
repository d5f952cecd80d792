package unnamed;

/**
 * Plain holder whose five component fields all start null.
 */
public final class ComponentHolder {
   public ItemRecordCopy mainComponent = null;
   public ItemRecord secondaryComponent = null;
   public StringUtil helper = null;
   public TextOption thirdComponent = null;
   public ValueItem fourthComponent = null;
}
