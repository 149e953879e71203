/*
 * Checks LocalAddProjectRepository on its own: names must be unique among siblings, and a building
 * can only be deleted when it is empty. Each failure callback adds its message to failures, so the
 * test can count and read them in order. operateArea picks the area that later floor, delete and
 * rename calls act on.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;

import com.tuya.smart.family.lighting.bean.BusinessAreaBean;
import com.tuya.smart.family.lighting.repo.LocalAddProjectRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class LocalAddProjectRepositoryTest {
    private final List<String> failures = new ArrayList<>();

    /**
     * Returns Unit.INSTANCE because the repository's callbacks are Kotlin functions that return
     * Unit.
     */
    private Unit fail(String message) {
        failures.add(message);
        return Unit.INSTANCE;
    }

    private static BusinessAreaBean area(String name) {
        // Only the name is set; the other arguments are null or zero.
        return new BusinessAreaBean(name, null, null, 0, 0, 0, 0, 0, 0);
    }

    @Test
    public void namesAreUniqueAmongSiblingsAndOnlyEmptyBuildingsAreDeleted() {
        LocalAddProjectRepository repo = new LocalAddProjectRepository();
        BusinessAreaBean hall = area("Hall A");
        // Three failures are expected in order: the second "Hall A" (0), the second "F1" under
        // hall (1) and deleting hall while it holds F1 (2).
        repo.addBuilding(hall, bean -> Unit.INSTANCE, this::fail);
        repo.addBuilding(area("Hall A"), bean -> Unit.INSTANCE, this::fail);
        repo.operateArea(hall);
        repo.addFloor(area("F1"), bean -> Unit.INSTANCE, this::fail);
        repo.addFloor(area("F1"), bean -> Unit.INSTANCE, this::fail);
        repo.deleteBuilding(bean -> Unit.INSTANCE, this::fail);
        assertEquals(3, failures.size());
        assertEquals("That name is already used here", failures.get(0));
        assertEquals("Delete the spaces inside it first", failures.get(2));

        // Renaming the floor F1 to its own name "F1" is not treated as a clash, so no fourth
        // failure is added.
        repo.operateArea(hall.getAreas().get(0));
        repo.modifyAddress("F1", bean -> Unit.INSTANCE, this::fail);
        assertEquals("F1", hall.getAreas().get(0).getAddress());
        assertEquals(3, failures.size());
    }
}
