/*
 * Creates ML client objects from an options object, and the kind field fixed at construction
 * chooses the client: 0 builds a ModelClient, 1 a PipelineClient, 2 a TaskClient and any other
 * value a ProcessorClient. Each branch casts the argument to the matching options type and gets
 * the application context and the MlSdkInstanceId component from the MlContext singleton. It then
 * builds a loader list or an engine and passes these, with the options' name, to the client
 * constructor. The argument must be the options type for the configured kind, or the cast throws
 * ClassCastException.
 */
package com.walletconnect;

import android.content.Context;

import java.util.ArrayList;

public final class MlClientFactory extends KeyedFactory {
    public final int kind;

    public MlClientFactory(int kind) {
        // Every instance passes 9 to KeyedFactory, whatever its kind.
        super(9);
        this.kind = kind;
    }

    @Override
    public final Object create(Object obj) {
       switch (this.kind) {
            case 0: {
                ModelOptions modelOptions = (ModelOptions) obj;
                Object instances = ModelClient.instances;
                MlContext mlContext = MlContext.getInstance();
                Context contextB = MlContext.getInstance().getApplicationContext();
                ArrayList arrayList = new ArrayList();
                // The list stays empty unless useLoader is set, and then it holds one ModelLoader
                // built from the same context and options.
                if (modelOptions.useLoader) {
                    arrayList.add(new ModelLoader(contextB, modelOptions));
                }
                Context contextB2 = mlContext.getApplicationContext();
                // The instance-id object comes from the MlContext component lookup, not from a
                // direct construction, so every client built here gets whatever MlContext supplies
                // for that class.
                MlSdkInstanceId mlSdkInstanceId = (MlSdkInstanceId) mlContext.get(MlSdkInstanceId.class);
                String str = modelOptions.name;
                return new ModelClient(contextB2, mlSdkInstanceId, arrayList, str);
            }
            case 1: {
                PipelineOptions pipelineOptions = (PipelineOptions) obj;
                Object instances2 = PipelineClient.instances;
                MlContext mlContext2 = MlContext.getInstance();
                Context contextB3 = MlContext.getInstance().getApplicationContext();
                // Unlike a ModelClient, pipeline, task and processor clients each receive one
                // engine object rather than a list of loaders.
                PipelineEngine pipelineEngine = new PipelineEngine(contextB3, pipelineOptions);
                Context contextB4 = mlContext2.getApplicationContext();
                MlSdkInstanceId mlSdkInstanceId2 = (MlSdkInstanceId) mlContext2.get(MlSdkInstanceId.class);
                String str2 = pipelineOptions.name;
                return new PipelineClient(contextB4, mlSdkInstanceId2, pipelineEngine, str2);
            }
            case 2: {
                TaskOptions taskOptions = (TaskOptions) obj;
                Object instances3 = TaskClient.instances;
                MlContext mlContext3 = MlContext.getInstance();
                Context contextB5 = MlContext.getInstance().getApplicationContext();
                TaskEngine taskEngine = new TaskEngine(contextB5, taskOptions);
                Context contextB6 = mlContext3.getApplicationContext();
                MlSdkInstanceId mlSdkInstanceId3 = (MlSdkInstanceId) mlContext3.get(MlSdkInstanceId.class);
                String str3 = taskOptions.name;
                return new TaskClient(contextB6, mlSdkInstanceId3, taskEngine, str3);
            }
            default: {
                // The default branch covers every kind other than 0 to 2, so an unexpected kind
                // still builds a ProcessorClient and expects ProcessorOptions.
                ProcessorOptions processorOptions = (ProcessorOptions) obj;
                Object instances4 = ProcessorClient.instances;
                MlContext mlContext4 = MlContext.getInstance();
                Context contextB7 = MlContext.getInstance().getApplicationContext();
                ProcessorEngine processorEngine = new ProcessorEngine(contextB7, processorOptions);
                Context contextB8 = mlContext4.getApplicationContext();
                MlSdkInstanceId mlSdkInstanceId4 = (MlSdkInstanceId) mlContext4.get(MlSdkInstanceId.class);
                String str4 = processorOptions.name;
                return new ProcessorClient(contextB8, mlSdkInstanceId4, processorEngine, str4);
            }
        }
    }
}
