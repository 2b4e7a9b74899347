// Stand-in for androidx's ordered map: a linked list of entries, walked from start to end.
package collection;

public final class LinkedEntryMap {
    public LinkedEntry start;
    public LinkedEntry end;
    public int size;

    public LinkedEntry getEntry(Object key) {
        LinkedEntry entry = start;
        while(entry != null && !entry.key.equals(key)) {
            entry = entry.next;
        }
        return entry;
    }
}
