package com.alravik.android.euclid_repository;

/** What the app learns of the reader's habits: the sections read and how often. */
public interface IReaderProfileRepository {
    /** Records a section read (counted in the section engagement profile); "" clears the last section. */
    void setLastSectionRead(String section);

    String getLastSectionRead();
}
