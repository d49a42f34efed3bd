// 替代品：代替环信 SDK 的 EMGroup（内存群组；成员含群主）
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroup {
    private final String groupId;
    private final String owner;
    private final int maxUsers;
    private volatile String groupName;
    private final List<String> members = new CopyOnWriteArrayList<>();

    EMGroup(String groupId, String groupName, String owner, List<String> members, int maxUsers) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        this.maxUsers = maxUsers;
        this.members.add(owner);
        for (String member : members) {
            addMember(member);
        }
    }

    void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    void addMember(String member) {
        if (!members.contains(member)) members.add(member);
    }

    void removeMember(String member) {
        members.remove(member);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public int getMemberCount() {
        return members.size();
    }

    public int getMaxUserCount() {
        return maxUsers;
    }
}
