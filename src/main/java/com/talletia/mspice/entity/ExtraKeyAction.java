/*
 * Defines the on-screen extra keys and turns key type numbers into ExtraKeyEntity objects for the
 * keyboard row. Each type constant is used as an index into four parallel arrays (tag, title
 * resource, detail text, release flag) and into the switch in getExtraKeyEventes, which gets the
 * key codes from the KeyEventCodes singleton. The user's chosen row is kept through SpUtils as a
 * JSON array of type numbers. saveExtrakeyArray writes that array, getSelectedExtraKeyArray reads
 * it back or falls back to defaultExtraKeyType, and getExtraKeyList expands the numbers into
 * entities.
 */
package com.talletia.mspice.entity;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.listener.KeyEventCodes;
import com.talletia.mspice.util.Logcat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ExtraKeyAction {
    public static final String TAG = ExtraKeyAction.class.getSimpleName();
    public static final String XML_KEY_EXTRAKEY_ARRAY = "extrakeyArray";
    /**
     * Type numbers run from 0 to 40 with no gaps, and each value is used directly as an array
     * index. A new type therefore needs an entry at the same position in extraKeyTag,
     * extraKeyTitle, extraKeyDetail and extraKeyUnholdWhenUp, a case in getExtraKeyEventes, and a
     * raised bound in getExtraKeyByIndex.
     */
    public static final int TYPE_EXTRA_KEY_INVALID = 0;
    public static final int TYPE_EXTRA_KEY_CTRL = 1;
    public static final int TYPE_EXTRA_KEY_ALT = 2;
    public static final int TYPE_EXTRA_KEY_TAB = 3;
    public static final int TYPE_EXTRA_KEY_ESC = 4;
    public static final int TYPE_EXTRA_KEY_SHIFT = 5;
    public static final int TYPE_EXTRA_KEY_COPY = 6;
    public static final int TYPE_EXTRA_KEY_CUT = 7;
    /**
     * Index 8 carries the tag "Paste" and the paste title and detail, and its events come from
     * getPasteEvents.
     */
    public static final int TYPE_EXTRA_KEY_PAUSE = 8;
    public static final int TYPE_EXTRA_KEY_UNDO = 9;
    public static final int TYPE_EXTRA_KEY_DELETE = 10;
    public static final int TYPE_EXTRA_KEY_SELECT_ALL = 11;
    public static final int TYPE_EXTRA_KEY_SAVE = 12;
    public static final int TYPE_EXTRA_KEY_CLOSE = 13;
    public static final int TYPE_EXTRA_KEY_COMPUTER = 14;
    public static final int TYPE_EXTRA_KEY_RUN = 15;
    public static final int TYPE_EXTRA_KEY_START = 16;
    public static final int TYPE_EXTRA_KEY_TASK_MANAGER = 17;
    public static final int TYPE_EXTRA_KEY_ALT_TAB = 18;
    public static final int TYPE_EXTRA_KEY_CTRL_SHIFT = 19;
    public static final int TYPE_EXTRA_KEY_INSERT = 20;
    public static final int TYPE_EXTRA_KEY_HOME = 21;
    public static final int TYPE_EXTRA_KEY_END = 22;
    public static final int TYPE_EXTRA_KEY_PAGEUP = 23;
    public static final int TYPE_EXTRA_KEY_PAGEDOWN = 24;
    public static final int TYPE_EXTRA_KEY_CTRL_HOME = 25;
    public static final int TYPE_EXTRA_KEY_CTRL_END = 26;
    public static final int TYPE_EXTRA_KEY_F1 = 27;
    public static final int TYPE_EXTRA_KEY_F2 = 28;
    public static final int TYPE_EXTRA_KEY_F3 = 29;
    public static final int TYPE_EXTRA_KEY_F4 = 30;
    public static final int TYPE_EXTRA_KEY_F5 = 31;
    public static final int TYPE_EXTRA_KEY_F6 = 32;
    public static final int TYPE_EXTRA_KEY_F7 = 33;
    public static final int TYPE_EXTRA_KEY_F8 = 34;
    public static final int TYPE_EXTRA_KEY_F9 = 35;
    public static final int TYPE_EXTRA_KEY_F10 = 36;
    public static final int TYPE_EXTRA_KEY_F11 = 37;
    public static final int TYPE_EXTRA_KEY_F12 = 38;
    public static final int TYPE_EXTRA_KEY_WIN_D = 39;
    /**
     * Index 40 is the last slot of every parallel array (tag "ETC"). It yields an empty event list
     * and is left out of allExtraKeyType.
     */
    public static final int TYPE_EXTRA_KEY_SUPER = 40;

    /**
     * Short labels, 41 in all, where position i belongs to the constant whose value is i.
     */
    public static final String[] extraKeyTag = { "Invalid", "Ctrl", "Alt", "Tab", "Esc", "Shift", "Copy", "Cut",
            "Paste", "Undo", "Delete", "SelectAll", "Save", "Close", "MyComputer", "Run", "Start", "TaskManager",
            "Alt+Tab", "Ctrl+Shift", "Insert", "Home", "End", "PageUp", "PageDn", "Ctrl+Home", "Ctrl+End", "F1", "F2",
            "F3", "F4", "F5", "F6", "F7", "F8", "F9", "F10", "F11", "F12", "win+d", "ETC" };

    /**
     * Android string resource ids for the display titles, in the same order as extraKeyTag.
     */
    public static final int[] extraKeyTitle = { R.string.extra_key_invalid, R.string.extra_key_ctrl,
            R.string.extra_key_alt, R.string.extra_key_tab, R.string.extra_key_esc, R.string.extra_key_shift,
            R.string.extra_key_copy, R.string.extra_key_cut, R.string.extra_key_paste, R.string.extra_key_undo,
            R.string.extra_key_delete, R.string.extra_key_select_all, R.string.extra_key_save, R.string.extra_key_close,
            R.string.extra_key_my_computer, R.string.extra_key_run, R.string.extra_key_start,
            R.string.extra_key_task_manager, R.string.extra_key_alt_tab, R.string.extra_key_ctrl_shift,
            R.string.extra_key_insert, R.string.extra_key_home, R.string.extra_key_end, R.string.extra_key_page_up,
            R.string.extra_key_page_dn, R.string.extra_key_ctrl_home, R.string.extra_key_ctrl_end, R.string.extra_key_f1,
            R.string.extra_key_f2, R.string.extra_key_f3, R.string.extra_key_f4, R.string.extra_key_f5,
            R.string.extra_key_f6, R.string.extra_key_f7, R.string.extra_key_f8, R.string.extra_key_f9,
            R.string.extra_key_f10, R.string.extra_key_f11, R.string.extra_key_f12, R.string.extra_key_win_d,
            R.string.extra_key_etc };

    /**
     * Descriptive key names in extraKeyTag order; for example, position 13 (TYPE_EXTRA_KEY_CLOSE)
     * holds key.alt+f4.
     */
    public static final String[] extraKeyDetail = { "Invalid", "key.ctrl", "key.alt", "key.tab", "key.esc",
            "key.shift", "key.ctrl+c", "key.ctrl+x", "key.ctrl+v", "key.ctrl+z", "key.delete", "key.ctrl+a",
            "key.ctrl+s", "key.alt+f4", "key.win+e", "key.win+r", "key.win", "key.ctrl+alt+delete", "key.alt+tab",
            "key.ctrl+shift", "key.insert", "key.home", "key.end", "key.pgup", "key.pgdn", "key.ctrl+home",
            "key.ctrl+end", "key.f1", "key.f2", "key.f3", "key.f4", "key.f5", "key.f6", "key.f7", "key.f8", "key.f9",
            "key.f10", "key.f11", "key.f12", "key.win+d", "ETC" };

    /**
     * Per-type value copied into ExtraKeyEntity.unholdWhenUp, with the trailing comments naming
     * the four types on each row. It is false only at positions 1, 2, 3, 5, 10 and 22 (ctrl, alt,
     * tab, shift, delete, end) and true everywhere else, including slots 0 and 40.
     */
    public static final boolean[] extraKeyUnholdWhenUp = { true, false, false, false,// invalid, ctrl, alt, tab
            true, false, true, true, // esc, shift, copy, cut
            true, true, false, true, // paste, undo, delete, select all
            true, true, true, true, //save, close, my computer, run
            true, true, true, true, // start, task manager, alt + tab, ctrl + shift
            true, true, false, true, //insert, home, end, pgup
            true, true, true, true, // pgdn, ctrl + home, ctrl + end, f1
            true, true, true, true, //  f2, f3, f4, f5
            true, true, true, true, //f6,f7,f8,f9
            true, true, true, true, //f10,f11,f12,win+d
            true //ETC
                                        };

    /**
     * Extra keys all define in this array
     */
    public static final int[] allExtraKeyType = { TYPE_EXTRA_KEY_CTRL, TYPE_EXTRA_KEY_ALT, TYPE_EXTRA_KEY_TAB,
            TYPE_EXTRA_KEY_ESC, TYPE_EXTRA_KEY_SHIFT, TYPE_EXTRA_KEY_COPY, TYPE_EXTRA_KEY_CUT, TYPE_EXTRA_KEY_PAUSE,
            TYPE_EXTRA_KEY_UNDO, TYPE_EXTRA_KEY_DELETE, TYPE_EXTRA_KEY_SELECT_ALL, TYPE_EXTRA_KEY_SAVE,
            TYPE_EXTRA_KEY_CLOSE, TYPE_EXTRA_KEY_COMPUTER, TYPE_EXTRA_KEY_RUN, TYPE_EXTRA_KEY_START,
            TYPE_EXTRA_KEY_TASK_MANAGER, TYPE_EXTRA_KEY_ALT_TAB, TYPE_EXTRA_KEY_CTRL_SHIFT, TYPE_EXTRA_KEY_INSERT,
            TYPE_EXTRA_KEY_HOME, TYPE_EXTRA_KEY_END, TYPE_EXTRA_KEY_PAGEUP, TYPE_EXTRA_KEY_PAGEDOWN,
            TYPE_EXTRA_KEY_CTRL_HOME, TYPE_EXTRA_KEY_CTRL_END, TYPE_EXTRA_KEY_F1, TYPE_EXTRA_KEY_F2, TYPE_EXTRA_KEY_F3,
            TYPE_EXTRA_KEY_F4, TYPE_EXTRA_KEY_F5, TYPE_EXTRA_KEY_F6, TYPE_EXTRA_KEY_F7, TYPE_EXTRA_KEY_F8,
            TYPE_EXTRA_KEY_F9, TYPE_EXTRA_KEY_F10, TYPE_EXTRA_KEY_F11, TYPE_EXTRA_KEY_F12, TYPE_EXTRA_KEY_WIN_D };

    /**
     * Equals the length of defaultExtraKeyType, which has seven entries.
     */
    public static final int SELECTABLE_EXTRA_KEY_NUM = 7;

    /**
     * The default extra keys that display on keyboard
     */
    public static final int[] defaultExtraKeyType = { TYPE_EXTRA_KEY_ESC, TYPE_EXTRA_KEY_TASK_MANAGER,
            TYPE_EXTRA_KEY_COPY, TYPE_EXTRA_KEY_PAUSE, TYPE_EXTRA_KEY_PAGEUP, TYPE_EXTRA_KEY_PAGEDOWN, TYPE_EXTRA_KEY_WIN_D };

    /**
     * Result list of getExtraKeyList. Every call clears, refills and returns this same instance,
     * so a list obtained earlier changes when that method runs again.
     */
    private List<ExtraKeyEntity> allExtraKey = new ArrayList<ExtraKeyEntity>();;
    /**
     * Returns the static array itself, which holds types 1 to 39, so a caller writing into it
     * changes it for every later reader.
     */
    public int[] getAllExtraKeyArray(){
        return allExtraKeyType;
    }
    
    /**
     * Returns the static default array itself; getSelectedExtraKeyArray hands out this same array
     * when nothing usable is stored.
     */
    public int[] getDefaultExtraKeyArray(){
        return defaultExtraKeyType;
    }
    /**
     * Builds a fresh entity from the parallel arrays and getExtraKeyEventes, with ifClick starting
     * false. It returns null when index lies outside 0 to 40.
     */
    public ExtraKeyEntity getExtraKeyByIndex(int index){
        ExtraKeyEntity extraKeyEntity = null;
        
        // 40 is the last index of the parallel arrays, so this check keeps the lookups below from
        // throwing ArrayIndexOutOfBoundsException.
        if(index >=0 && index <= 40){
            extraKeyEntity = new ExtraKeyEntity();
            extraKeyEntity.index = index;
            extraKeyEntity.tag = extraKeyTag[extraKeyEntity.index];
            extraKeyEntity.titleRid = extraKeyTitle[extraKeyEntity.index];
            extraKeyEntity.detail = extraKeyDetail[extraKeyEntity.index];
            extraKeyEntity.unholdWhenUp = extraKeyUnholdWhenUp[extraKeyEntity.index];
            extraKeyEntity.eventList = getExtraKeyEventes(extraKeyEntity.index);
            extraKeyEntity.ifClick = false;
        }
        
        return extraKeyEntity;
    }
    /**
     * Single keys add one code, looked up through KeyEventCodes.getKeyCode, to a new list.
     * Combination keys instead return the list built by the matching KeyEventCodes getter. Types 0
     * and 40, and any number without a case, leave the new list empty.
     */
    public List<Integer> getExtraKeyEventes(int index){
        List<Integer> events = new ArrayList<Integer>();
        
        Logcat.d(TAG, "getExtraKeyEventes " + index);
        switch (index) {
        case TYPE_EXTRA_KEY_INVALID:
            break;
            
        case TYPE_EXTRA_KEY_CTRL:
            events.add(KeyEventCodes.getInstance().getKeyCode(48));
            break;

        case TYPE_EXTRA_KEY_ALT:
            events.add(KeyEventCodes.getInstance().getKeyCode(63));
            break;

        case TYPE_EXTRA_KEY_TAB:
            events.add(KeyEventCodes.getInstance().getKeyCode(67));
            break;

        case TYPE_EXTRA_KEY_ESC:
            events.add(KeyEventCodes.getInstance().getKeyCode(58));
            break;

        case TYPE_EXTRA_KEY_SHIFT:
            events.add(KeyEventCodes.getInstance().getKeyCode(65));
            break;

        // This and the other combination cases replace the freshly made list with the getter's
        // result, so the method returns whatever that getter provides.
        case TYPE_EXTRA_KEY_COPY:
            events = KeyEventCodes.getInstance().getCopyEvents();
            break;

        case TYPE_EXTRA_KEY_CUT:
            events = KeyEventCodes.getInstance().getCutEvents();
            break;
        case TYPE_EXTRA_KEY_PAUSE:
            events = KeyEventCodes.getInstance().getPasteEvents();
            break;
        case TYPE_EXTRA_KEY_UNDO:
            events = KeyEventCodes.getInstance().getUndoEvents();
            break;
        case TYPE_EXTRA_KEY_DELETE:
            events.add(KeyEventCodes.getInstance().getKeyCode(75));
            break;
        case TYPE_EXTRA_KEY_SELECT_ALL:
            events = KeyEventCodes.getInstance().getSelectAllEvents();
            break;
        case TYPE_EXTRA_KEY_SAVE:
            events = KeyEventCodes.getInstance().getSaveEvents();
            break;
        case TYPE_EXTRA_KEY_CLOSE:
            events = KeyEventCodes.getInstance().getCloseEvents();
            break;
        case TYPE_EXTRA_KEY_COMPUTER:
            events = KeyEventCodes.getInstance().getMyComputerEvents();
            break;
        case TYPE_EXTRA_KEY_RUN:
            events = KeyEventCodes.getInstance().getRunEvents();
            break;
        case TYPE_EXTRA_KEY_START:
            events.add(KeyEventCodes.getInstance().getKeyCode(50));
            break;
        case TYPE_EXTRA_KEY_TASK_MANAGER:
            events = KeyEventCodes.getInstance().getTaskManagerEvents();
            break;
        case TYPE_EXTRA_KEY_ALT_TAB:
            events = KeyEventCodes.getInstance().getAltTabEvents();
            break;
        case TYPE_EXTRA_KEY_CTRL_SHIFT:
            events = KeyEventCodes.getInstance().getCtrlShiftEvents();
            break;

        case TYPE_EXTRA_KEY_INSERT:
            events.add(KeyEventCodes.getInstance().getKeyCode(55));
            break;
        case TYPE_EXTRA_KEY_HOME:
            events.add(KeyEventCodes.getInstance().getKeyCode(57));
            break;
        case TYPE_EXTRA_KEY_END:
            events.add(KeyEventCodes.getInstance().getKeyCode(56));
            break;
        case TYPE_EXTRA_KEY_PAGEUP:
            events.add(KeyEventCodes.getInstance().getKeyCode(61));
            break;
        case TYPE_EXTRA_KEY_PAGEDOWN:
            events.add(KeyEventCodes.getInstance().getKeyCode(62));
            break;
        case TYPE_EXTRA_KEY_CTRL_HOME:
            events = KeyEventCodes.getInstance().getCtrlHomeEvents();
            break;
        case TYPE_EXTRA_KEY_CTRL_END:
            events = KeyEventCodes.getInstance().getCtrlEndEvents();
            break;
        case TYPE_EXTRA_KEY_F1:
            events.add(KeyEventCodes.getInstance().getKeyCode(36));
            break;
        case TYPE_EXTRA_KEY_F2:
            events.add(KeyEventCodes.getInstance().getKeyCode(37));
            break;
        case TYPE_EXTRA_KEY_F3:
            events.add(KeyEventCodes.getInstance().getKeyCode(38));
            break;
        case TYPE_EXTRA_KEY_F4:
            events.add(KeyEventCodes.getInstance().getKeyCode(39));
            break;
        case TYPE_EXTRA_KEY_F5:
            events.add(KeyEventCodes.getInstance().getKeyCode(40));
            break;
        case TYPE_EXTRA_KEY_F6:
            events.add(KeyEventCodes.getInstance().getKeyCode(41));
            break;
        case TYPE_EXTRA_KEY_F7:
            events.add(KeyEventCodes.getInstance().getKeyCode(42));
            break;
        case TYPE_EXTRA_KEY_F8:
            events.add(KeyEventCodes.getInstance().getKeyCode(43));
            break;
        case TYPE_EXTRA_KEY_F9:
            events.add(KeyEventCodes.getInstance().getKeyCode(44));
            break;
        case TYPE_EXTRA_KEY_F10:
            events.add(KeyEventCodes.getInstance().getKeyCode(45));
            break;
        case TYPE_EXTRA_KEY_F11:
            events.add(KeyEventCodes.getInstance().getKeyCode(46));
            break;
        case TYPE_EXTRA_KEY_F12:
            events.add(KeyEventCodes.getInstance().getKeyCode(47));
            break;
        // TYPE_EXTRA_KEY_SUPER adds nothing and returns the empty list, like the invalid type.
        case TYPE_EXTRA_KEY_SUPER:
            break;
        case TYPE_EXTRA_KEY_WIN_D:
            events = KeyEventCodes.getInstance().getWinDEvents();
            break;
        default:
            break;
        }

        return events;
    }
    
    /**
     * Expands type numbers, in order, into entities in the shared allExtraKey list. Unlike
     * getExtraKeyByIndex there is no range check: every element must lie between 0 and 40 or the
     * lookups throw ArrayIndexOutOfBoundsException. Duplicates give separate entities, and an
     * empty array returns the cleared list.
     */
    public List<ExtraKeyEntity> getExtraKeyList(int[] keyArray){
        ExtraKeyEntity extraKeyEntity = null;

        // Clearing first drops the previous call's entities; without it, keys would pile up across
        // calls.
        allExtraKey.clear();
        // get detail key info
        for (int i = 0;i< keyArray.length;i++) {
            extraKeyEntity = new ExtraKeyEntity();
            extraKeyEntity.index = keyArray[i];
            extraKeyEntity.tag = extraKeyTag[extraKeyEntity.index];
            extraKeyEntity.titleRid = extraKeyTitle[extraKeyEntity.index];
            extraKeyEntity.detail = extraKeyDetail[extraKeyEntity.index];
            extraKeyEntity.unholdWhenUp = extraKeyUnholdWhenUp[extraKeyEntity.index];
            extraKeyEntity.eventList = getExtraKeyEventes(extraKeyEntity.index);
            extraKeyEntity.ifClick = false;
            allExtraKey.add(extraKeyEntity);
        }       
        return allExtraKey;
    }
    
    /**
     * Parses the stored JSON array, so a stored [4,17,6] gives {4, 17, 6}. Any exception is
     * printed and the defaults are returned; this covers malformed JSON, a non-integer element,
     * and a null string from SpUtils hitting equalsIgnoreCase. Stored numbers are not
     * range-checked here.
     */
    public int[] getSelectedExtraKeyArray(){
        int[] defaultExtraKeyType = ExtraKeyAction.defaultExtraKeyType;
        try {
            String extrakeyArrayString = SpUtils.getExtrakeyArray();
            // Only the exact text [] (in any letter case) counts as empty. A spaced form such as [
            // ] is parsed and yields a zero-length array instead of the defaults.
            if (!extrakeyArrayString.equalsIgnoreCase("[]")) {
                JSONArray extrakeyArray = new JSONArray(extrakeyArrayString);
                int[] keyArray = new int[extrakeyArray.length()];
                for (int i = 0; i < extrakeyArray.length(); i++) {
                    keyArray[i] = extrakeyArray.getInt(i);
                }
                // Assigned only after the whole loop succeeds, so a failure part way through
                // returns the defaults rather than a half-filled array.
                defaultExtraKeyType = keyArray;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return defaultExtraKeyType;
    }
    
    /**
     * Writes the numbers as a JSON array string such as [4,17,6], the form
     * getSelectedExtraKeyArray reads back. Unboxing in the loop throws NullPointerException on a
     * null element. An empty array stores [], which reads back as the defaults.
     */
    public void saveExtrakeyArray(Integer[] extrakeyArray){
        JSONArray jsArray = new JSONArray();
        for (int i : extrakeyArray) {
            jsArray.put(i);
        }
        
        SpUtils.saveExtrakeyArray(jsArray.toString());
    }

    /**
     * Field holder for one key button. As a non-static inner class it can only be created through
     * an ExtraKeyAction instance, as both builder methods do.
     */
    public class ExtraKeyEntity {

        public String tag;
        public int titleRid;
        public String detail;
        /**
         * Type number whose positions in the parallel arrays filled tag, titleRid, detail and
         * unholdWhenUp.
         */
        public int index;
        /**
         * Both builders set this to false; nothing in this class changes it afterwards.
         */
        public boolean ifClick;
        public boolean unholdWhenUp;
        public List<Integer> eventList;

        @Override
        public String toString() {
            // The text leaves out eventList.
            return new StringBuilder().append("ExtraKeyEntity : tag = ").append(tag).append(",titleRid = ").append(titleRid)
                    .append(",detail = ").append(detail).append(",index = ").append(index).append(",ifClick = ")
                    .append(ifClick).append(",unholdWhenUp = ").append(unholdWhenUp).toString();
        }
    }
}
