/*
 * List helpers for emptiness checks, filtering strings out of a list, and random sampling.
 * randomSample draws distinct indices into a set and wraps them in an IndexMappedList, a view that
 * reads through to the source list.
 */
package cn.lannenia.novel.basecomponent.bean;

import com.lannenia.baselib.util.StringUtils;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class ListUtils {
    private static Random random;

    public static <E> boolean isEmpty(List<E> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Returns source itself, not a copy, when update is null or empty. Otherwise it returns a new
     * list of the source items that match nothing in update, keeping order and duplicates, at a
     * cost of source size times update size comparisons.
     */
    public static List<String> excludeStrings(List<String> source, List<String> update) {
        List<String> targetList = new ArrayList<>();
        if (isEmpty(update)) {
            return source;
        } else {
            Iterator<String> sourceIterator = source.iterator();

            while(sourceIterator.hasNext()) {
                String str = sourceIterator.next();
                boolean exists = false;
                Iterator<String> updateIterator = update.iterator();

                while(updateIterator.hasNext()) {
                    String bStr = updateIterator.next();
                    if (StringUtils.isEqual(str, bStr)) {
                        exists = true;
                        break;
                    }
                }

                if (!exists) {
                    targetList.add(str);
                }
            }

            return targetList;
        }
    }

    public static <T> List<T> randomSample(List<T> sourceList, int targetSize) {
        if (sourceList != null && sourceList.size() != 0) {
            // The sample is a view that holds the source list and reads from it on each get. Its
            // order follows the index set's iteration order rather than the order of the draws.
            return sourceList.size() <= targetSize ? sourceList : new IndexMappedList(sourceList, pickRandomIndices(sourceList.size(), targetSize).toArray(new Integer[0]));
        } else {
            return sourceList;
        }
    }

    private static Set<Integer> pickRandomIndices(int size, int targetSize) {
        if (random == null) {
            random = new Random();
        }

        HashSet randomIndices = new HashSet(targetSize);

        // The loop ends early once addUniqueIndex reports that the set is full.
        for(int i = 0; i < targetSize && addUniqueIndex(randomIndices, random.nextInt(size), size); ++i) {
            ;
        }

        return randomIndices;
    }

    // 索引已存在时顺延到下一个未使用的索引
    private static boolean addUniqueIndex(Set<Integer> targetSet, int add, int bounds) {
        // With bounds 5 and indices {3,4} taken, drawing 3 probes 4, wraps to 0 and adds 0; the
        // recursion depth is at most bounds.
        if (targetSet.size() == bounds) {
            return false;
        } else {
            return !targetSet.contains(add) ? targetSet.add(add) : addUniqueIndex(targetSet, add + 1 == bounds ? 0 : add + 1, bounds);
        }
    }

    private static class IndexMappedList<T> extends AbstractList<T> {
        final List<T> source;
        final Integer[] indices;

        IndexMappedList(List<T> source, Integer[] indices) {
            this.source = source;
            this.indices = indices;
        }

        @Override
        public T get(int index) {
            // get is the only element accessor overridden, so set, add and remove fall back to
            // AbstractList and throw UnsupportedOperationException.
            if (index >= 0 && index < this.indices.length) {
                int sourceIndex = this.indices[index].intValue();
                return this.source.get(sourceIndex);
            } else {
                throw new IndexOutOfBoundsException("The start index was out of bounds: " + index + " >= " + this.indices.length);
            }
        }

        @Override
        public boolean isEmpty() {
            return this.indices.length == 0;
        }

        @Override
        public int size() {
            return this.indices.length;
        }
    }
}
