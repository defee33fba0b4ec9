// Stand-in for Fresco's DataSource under its R8 name (f3.c in the shipped app), around the served one: c = subscribe.
package f3;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import java.util.concurrent.Executor;

public class c_2 {

    private final DataSource<CloseableReference<CloseableImage>> dataSource;

    public c_2(DataSource<CloseableReference<CloseableImage>> dataSource) {
        this.dataSource = dataSource;
    }

    public void c(DataSubscriber<CloseableReference<CloseableImage>> subscriber, Executor executor) {
        dataSource.subscribe(subscriber, executor);
    }
}
