// Stand-in for the framework's event asking to open a device group's page.
package com.syteno.stencil.event.type;

public class JumpToGroupPageEventModel {
    private final Long groupId;

    public JumpToGroupPageEventModel(Long groupId) {
        this.groupId = groupId;
    }

    public Long getGroupId() {
        return groupId;
    }
}
