// Stand-in for Minecraft's PlayerManager (class_3324), not the real game: which profiles are OPs.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_3324 {
    private final Set<class_11560> operators = new HashSet<>();

    public boolean method_14569(class_11560 entry) {
        return operators.contains(entry);
    }

    public void addToOperators(class_11560 entry) {
        operators.add(entry);
    }

    public void removeFromOperators(class_11560 entry) {
        operators.remove(entry);
    }
}
