/*
 * Maps a group id string to its Chinese display name. Null, empty and "0" all give the ungrouped
 * label, and "1" through "20" give the first through twentieth group names. Any other string
 * returns an empty string, including ids with spaces or leading zeros, or ids above twenty.
 */
package com.dalvifen.training.utils;

public class GroupUtils {
    public static String getGroupName(String groupId){
        // Stays empty when no branch below matches, for example for "21" or "01".
        String groupName = "";
        // Null is tested first, so equals is never called on null, and the empty id shares the
        // label used for "0".
        if (groupId==null||groupId.equals(""))
            groupName = "未分组";
        else{
            // Matching is exact string equality, so " 1" with a leading space falls through every
            // branch.
            if (groupId.equals("0")){
                groupName = "未分组";
            }else if (groupId.equals("1")){
                groupName = "第一组";
            }else if (groupId.equals("2")){
                groupName = "第二组";
            }else if (groupId.equals("3")){
                groupName = "第三组";
            }else if (groupId.equals("4")){
                groupName = "第四组";
            }else if (groupId.equals("5")){
                groupName = "第五组";
            }else if (groupId.equals("6")){
                groupName = "第六组";
            }else if (groupId.equals("7")){
                groupName = "第七组";
            }else if (groupId.equals("8")){
                groupName = "第八组";
            }else if (groupId.equals("9")){
                groupName = "第九组";
            }else if (groupId.equals("10")){
                groupName = "第十组";
            }else if (groupId.equals("11")){
                groupName = "第十一组";
            }else if (groupId.equals("12")){
                groupName = "第十二组";
            }else if (groupId.equals("13")){
                groupName = "第十三组";
            }else if (groupId.equals("14")){
                groupName = "第十四组";
            }else if (groupId.equals("15")){
                groupName = "第十五组";
            }else if (groupId.equals("16")){
                groupName = "第十六组";
            }else if (groupId.equals("17")){
                groupName = "第十七组";
            }else if (groupId.equals("18")){
                groupName = "第十八组";
            }else if (groupId.equals("19")){
                groupName = "第十九组";
            }else if (groupId.equals("20")){
                groupName = "第二十组";
            }
        }
        return groupName;
    }
}
